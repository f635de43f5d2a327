package JaltaLor;

public final class MovingPoint {

	// Sets the position; the velocity is always cleared
	final void reset(float x, float y, float velocityX, float velocityY) {
		this.x = x;
		this.y = y;
		this.velocityX = 0;
		this.velocityY = 0;
	}

	/**
	 * Fields are set directly; reset ignores its velocity arguments.
	 */
	float x;
	float y;
	float velocityX;
	float velocityY;
}
