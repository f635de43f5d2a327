/*
 * Static settings shared across the program: a state code, a scale, a 128-by-128 default screen
 * size and a music switch.
 */
package JaltaLor;

public final class GameState {

	public static int state = 0;
	public static float scale;
	public static float screenWidth = 128;
	public static float screenHeight = 128;
	public static boolean musicOn = true;
}
