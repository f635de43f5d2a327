/*
 * Plays levels through the Emulator helpers and checks the canvas's lives, score, fuel counter,
 * plane position and state as time and input are fed in. The MIDlet starts once for the class and
 * is detached right away. lastSavedLevel is set to 35 before each test, and a test that needs
 * fewer open levels lowers it itself. All tests share one canvas, so each sets the fields it
 * asserts on, such as lives, moveCounter or the stored score, before acting.
 */
package JaltaLor;

import static JaltaLor.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
	@BeforeClass
	public static void startMidlet() {
		start();
		detach();
	}

	@Before
	public void allLevelsOpen() {
		canvas.lastSavedLevel = 35;
	}

	@Test
	public void aChosenLevelWaitsForThePressThenFliesOnRealTime() {
		play(1);
		assertEquals(3, canvas.lives);
		assertFalse(canvas.gameActive);
		float x = canvas.plane.x;
		run(100);
		// Before the tap the plane must not move at all, hence the zero tolerance.
		assertEquals(x, canvas.plane.x, 0.0f);
		tap();
		run(300);
		assertTrue(canvas.gameActive);
		assertTrue(canvas.plane.x > x + 0.05f);
		assertTrue("fuel drains", canvas.moveCounter > 20);
	}

	@Test
	public void aLockedWorldOrLevelRefusesAndAnOpenOneStarts() {
		// With 7 saved, world 3 and level 8 are expected to be refused while level 7 starts.
		canvas.lastSavedLevel = 7;
		GameState.state = 2;
		press(0, 6);
		key(Canvas.RIGHT, 2);
		fire();
		assertEquals("world 3 is locked", 13, GameState.state);
		key(Canvas.LEFT, 1);
		fire();
		assertEquals(8, GameState.state);
		key(Canvas.RIGHT, 1);
		fire();
		assertEquals("level 8 is locked", 8, GameState.state);
		key(Canvas.LEFT, 1);
		// Lives is lowered to 1 first so the later assert shows that starting a level resets it to
		// 3.
		canvas.lives = 1;
		fire();
		assertEquals(9, GameState.state);
		assertEquals(7, canvas.levelNumber);
		assertEquals(3, canvas.lives);
	}

	@Test
	public void holdingClimbsAndLettingGoFalls() {
		play(2);
		canvas.pointerPressed(canvas.getWidth() / 2, canvas.getHeight() / 2);
		float y = canvas.plane.y;
		run(400);
		assertTrue(canvas.plane.y > y);
		canvas.pointerReleased(0, 0);
		run(600);
		assertTrue(canvas.plane.velocityY < 0);
		float falling = canvas.plane.velocityY;
		canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
		run(200);
		assertTrue(canvas.plane.velocityY > falling);
	}

	@Test
	public void aBubbleScoresAndTheLevelEndsOnceTheRestAreLeftBehind() {
		canvas.storage.writeScore("0");
		canvas.lastSavedLevel = 1;
		play(1);
		tap();
		flyInto(canvas.bubbles[0]);
		assertFalse(canvas.bubbles[0].visible);
		assertTrue(canvas.comboCount > 0);
		// With one bubble taken, the score is 10 per combo step, so a combo count of 1 means 10.
		assertEquals(10 * canvas.comboCount, canvas.score);
		assertEquals("bubbles ahead", 9, GameState.state);
		Actor last = canvas.bubbles[canvas.targetCount - 1];
		// The plane is placed just past the last bubble and below it, so the level ends without
		// collecting it, as the visible bubble and unchanged score confirm.
		canvas.plane.x = last.x + 0.5f;
		canvas.plane.y = last.y - 1.0f;
		run(15);
		assertTrue(last.visible);
		assertEquals(10, GameState.state);
		assertEquals(10 * canvas.comboCount, canvas.score);
		assertEquals(2, canvas.lastSavedLevel);
		assertEquals(canvas.score, canvas.storage.readScore());
	}

	@Test
	public void aBirdCostsOneLifeWhileTheBlastPlays() {
		play(4);
		tap();
		flyInto(canvas.birds[0]);
		assertEquals(2, canvas.lives);
		assertTrue(canvas.isCollided);
		flyInto(canvas.birds[1]);
		assertEquals("no second hit during the blast", 2, canvas.lives);
		canvas.plane.y = -0.9f;
		run(500);
		assertFalse(canvas.isCollided);
		canvas.lives = 1;
		flyInto(canvas.birds[1]);
		assertEquals(11, GameState.state);
	}

	@Test
	public void aBalloonRefuelsAndEmptyFuelEndsTheLevel() {
		play(6);
		tap();
		canvas.moveCounter = 1000;
		flyInto(canvas.balloons[0]);
		assertTrue(canvas.moveCounter < 10);
		// Sets moveCounter to the frames that timeLimit takes at frameDelay per frame, e.g. 30 at
		// 50 gives 600, so the next frames find the fuel spent.
		canvas.moveCounter = (int) (canvas.timeLimit * 1000 / canvas.frameDelay);
		run(15);
		assertEquals(11, GameState.state);
	}

	@Test
	public void aGiftAddsALifeOnlyUpToMaxLives() {
		play(5);
		tap();
		flyInto(canvas.gifts[0]);
		assertEquals(4, canvas.lives);
		assertEquals(50, canvas.score);
		assertTrue(canvas.isBonusActive);
		canvas.lives = canvas.maxLives;
		flyInto(canvas.gifts[1]);
		assertEquals(canvas.maxLives, canvas.lives);
		assertEquals(100, canvas.score);
	}

	@Test
	public void pauseAndResumeKeepTheLevel() {
		play(3);
		tap();
		run(100);
		// Centre of the pause button: left of the sound icon with a 6-pixel gap, within the top
		// board's height.
		int w = canvas.getWidth() - canvas.soundIcons[0].getWidth() - 6 - canvas.pauseButtons[0].getWidth() / 2;
		canvas.pointerPressed(w, canvas.boardImage.getHeight() / 2);
		assertEquals(4, GameState.state);
		float x = canvas.plane.x;
		run(100);
		fire();
		assertEquals(9, GameState.state);
		assertEquals(3, canvas.levelNumber);
		assertEquals(x, canvas.plane.x, 0.0f);
		tap();
		run(100);
		assertTrue(canvas.plane.x > x);
	}

	@Test
	public void musicPlaysOnPastItsEndWhileALevelRunsAndStopsWhenPlayIsLeft() {
		GameState.musicOn = true;
		play(1);
		tap();
		assertEquals(Player.STARTED, canvas.players[0].getState());
		run(4500);
		// The sound icon sits 2 pixels in from the right edge; touching it twice turns music off
		// and then on.
		canvas.pointerPressed(canvas.getWidth() - 2 - canvas.soundIcons[0].getWidth() / 2, canvas.boardImage.getHeight() / 2);
		assertFalse(GameState.musicOn);
		assertEquals(Player.PREFETCHED, canvas.players[0].getState());
		canvas.pointerPressed(canvas.getWidth() - 2 - canvas.soundIcons[0].getWidth() / 2, canvas.boardImage.getHeight() / 2);
		assertEquals(Player.STARTED, canvas.players[0].getState());
		// A huge moveCounter empties the fuel, so the level ends in state 11 and the music is
		// expected back at prefetched.
		canvas.moveCounter = 100000;
		run(15);
		assertEquals(11, GameState.state);
		assertEquals(Player.PREFETCHED, canvas.players[0].getState());
	}

	@Test
	public void thePlatformHidingOrPausingTheGameGives4() throws Exception {
		play(1);
		tap();
		// The canvas is made current and awaited first, so detach hides a canvas that is really
		// shown.
		Display.getDisplay(midlet).setCurrent(canvas);
		await("the canvas is shown", () -> canvas.isShown());
		detach();
		assertEquals(4, GameState.state);
		assertFalse(canvas.gameActive);
		// State is put back to 9 so pauseApp alone has to produce 4.
		GameState.state = 9;
		((LaddoGanesh) midlet).pauseApp();
		assertEquals(4, GameState.state);
	}
}
