/*
 * Holds a moving object's position, velocity and state flags; reset puts it at a start point with
 * zero velocity and every flag false.
 */
package JaltaLor;

public final class Motion {

    float x;
    float y;
    float velocityX;
    float velocityY;
    boolean isActive;
    boolean isPaused;
    boolean isDead = false;

    Motion()
    {
            isPaused = false;
            isActive = false;
    }
    
    final void reset(float startX, float startY, float speedX, float speedY, boolean active, boolean paused, boolean dead)
    {
        x = startX;
        y = startY;
        velocityX = 0.0F;
        velocityY = 0.0F;
        isActive = false;
        isPaused = false;
        isDead = false;
    }
}
