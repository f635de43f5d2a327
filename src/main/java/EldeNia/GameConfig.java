/*
 * Holds mutable public static values, such as the score and screen size, as process-wide state.
 */
package EldeNia;

import java.util.Random;

public final class GameConfig {
	public static Random random = new Random();
	public static int score = 0;
	public static float screenWidth = 400, screenHeight = 240;
	public static boolean enabled = true;
	public static float offsetX;
}
