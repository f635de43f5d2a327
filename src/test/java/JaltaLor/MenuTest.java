/*
 * Drives the menu of a MIDlet started once per class through the Emulator helpers and checks
 * GameState.state after each input. Each test first resets state to 2 and focus to index 0, so no
 * test depends on where another left the screen or focus.
 */
package JaltaLor;

import static JaltaLor.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
	@BeforeClass
	public static void startMidlet() {
		start();
	}

	@Before
	public void atMenu() {
		GameState.state = 2;
		canvas.menuIndex = 0;
	}

	@Test
	public void startsThroughTheAdStandInToTheMenuWithMusicReady() {
		assertTrue(VservManager.startMainApp);
		assertNotNull("a MIDI player of bg.mid", canvas.players[0]);
	}

	@Test
	public void eachMenuItemReachesItsScreenAndBackComesHome() {
		// State expected after choosing items 0 to 4 in turn; state 3 is left through a different
		// press than the others.
		int[] screens = { 13, 3, 5, 6, 7 };
		for (int i = 0; i < screens.length; i++) {
			press(i, 6);
			assertEquals(screens[i], GameState.state);
			if (screens[i] == 3) {
				press(1, 2);
			} else {
				press(0, 1);
			}
			assertEquals("back from " + screens[i], 2, GameState.state);
		}
	}

	@Test
	public void keysMoveTheFocusAndFireChooses() {
		key(Canvas.DOWN, 3);
		key(Canvas.UP, 1);
		// Three steps down and one up from index 0 leave the focus on item 2.
		assertEquals(2, canvas.menuIndex);
		fire();
		assertEquals(5, GameState.state);
		fire();
		assertEquals(2, GameState.state);
	}

	@Test
	public void theMusicSwitchFlips() {
		boolean before = GameState.musicOn;
		key(Canvas.DOWN, 1);
		fire();
		assertEquals(3, GameState.state);
		fire();
		assertEquals(!before, GameState.musicOn);
		press(0, 2);
		assertEquals(before, GameState.musicOn);
	}

	@Test
	public void theBestScoreScreenShowsTheStoredScore() {
		canvas.storage.writeScore("370");
		press(3, 6);
		assertTrue(showsNumber(screen(), 370, canvas.getWidth() / 2, canvas.getHeight() / 2));
	}
}
