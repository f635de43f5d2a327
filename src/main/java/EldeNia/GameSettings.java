/*
 * Keeps game-wide settings in public static fields that any code can read and change.
 */
package EldeNia;

import java.util.Random;

public final class GameSettings {
	public static Random random = new Random();
	
	public static int mode = 0;
		
	public static float screenWidth = 800;
	public static float screenHeight = 480;
	
	/**
	 * Has no initializer, so it is 0 until some code assigns it.
	 */
	public static float scale;
	
	public static boolean soundEnabled = true;
}
