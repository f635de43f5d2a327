/*
 * Holds one game object's position, velocity and active, visible and hit flags. All flags start
 * false, and reset keeps only the given position.
 */
package JaltaLor;

public final class Actor 
{

	Actor() 
	{
		visible = false;
		active = false;
		hit = false;
	}

	// Sets the position; velocity and flags are always cleared
	final void reset(float x, float y, float velocityX, float velocityY, boolean active, boolean visible, boolean hit) 
	{
		this.x = x;
		this.y = y;
		this.velocityX = 0;
		this.velocityY = 0;
		this.active = false;
		this.visible = false;
		this.hit = false;
	}

	float x;
	float y;
	float velocityX;
	float velocityY;
	boolean active;
	boolean visible;
	boolean hit;
}
