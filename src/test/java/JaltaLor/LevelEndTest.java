/*
 * Plays levels through the emulator to their end. It checks that a finish saves progress that a
 * new canvas reads back, and that a lower score leaves the best alone. It also checks that retry
 * after game over restores lives and that level 35 leads to the all-done screen. One MIDlet serves
 * every test.
 */
package JaltaLor;

import static JaltaLor.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelEndTest {
	@BeforeClass
	public static void startMidlet() {
		start();
		// Detached, steps run only inside run(), so each short run decides the outcome.
		detach();
	}

	/** Takes the level's last bubble, then flies low past the others. */
	private static void finishLevel() {
		tap();
		flyInto(canvas.bubbles[canvas.targetCount - 1]);
		// Moving on and down to the ground leaves the other bubbles behind, so fly() finds none
		// left and completes the level.
		canvas.plane.x += 0.5f;
		canvas.plane.y = -1.0f;
		run(15);
	}

	@Test
	public void completingALevelSavesItOpensTheNextAndANewCanvasReadsItBack() {
		// Clears the stored best, so this level's score becomes the best.
		canvas.storage.writeScore("0");
		canvas.lastSavedLevel = 1;
		play(1);
		canvas.lives = 2;
		finishLevel();
		assertEquals(10, GameState.state);
		int score = canvas.score;
		assertTrue(showsNumber(screen(), score, canvas.getWidth() / 2, canvas.getHeight() / 2));
		assertEquals(2, canvas.lastSavedLevel);
		LaddooGameCanvas restarted = new LaddooGameCanvas(midlet);
		assertEquals(2, restarted.lastSavedLevel);
		assertEquals(score, restarted.storage.readScore());
		fire();
		assertEquals(9, GameState.state);
		assertEquals(2, canvas.levelNumber);
		assertEquals("next keeps the lives", 2, canvas.lives);
	}

	@Test
	public void anEmptyScoreStoreReadsAsNoScoreNotAsTheLevelReadBeforeIt() throws Exception {
		canvas.storage.writeLevel("7");
		// Opening without create fails if the Score store is absent; it is closed again before
		// deleting.
		RecordStore.openRecordStore("Score", false).closeRecordStore();
		RecordStore.deleteRecordStore("Score");
		LaddooGameCanvas restarted = new LaddooGameCanvas(midlet);
		int score = restarted.storage.readScore();
		canvas.storage = restarted.storage;
		canvas.storage.appendScore("0");
		assertEquals(7, restarted.lastSavedLevel);
		assertEquals(0, score);
	}

	@Test
	public void aLowerScoreLeavesTheBestScoreAlone() {
		canvas.storage.writeScore("5000");
		canvas.lastSavedLevel = 35;
		play(3);
		finishLevel();
		assertEquals(10, GameState.state);
		assertEquals(35, canvas.lastSavedLevel);
		assertEquals(5000, canvas.storage.readScore());
	}

	@Test
	public void retryStartsTheSameLevelWithThreeLives() {
		canvas.lastSavedLevel = 35;
		play(9);
		tap();
		canvas.lives = 1;
		// Drains the fuel, so the next step ends the level on screen 11.
		canvas.moveCounter = 100000;
		run(15);
		assertEquals(11, GameState.state);
		fire();
		assertEquals(9, GameState.state);
		assertEquals(9, canvas.levelNumber);
		assertEquals(3, canvas.lives);
	}

	@Test
	public void completingTheLastLevelShowsAllDone() {
		canvas.lastSavedLevel = 35;
		play(35);
		finishLevel();
		assertEquals(12, GameState.state);
		assertEquals(35, canvas.lastSavedLevel);
		fire();
		assertEquals(2, GameState.state);
	}
}
