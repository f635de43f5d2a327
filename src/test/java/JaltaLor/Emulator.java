package JaltaLor;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless start, in this JVM, and drives its canvas. */
final class Emulator {
	static MIDlet midlet;
	static LaddooGameCanvas canvas;

	static LaddooGameCanvas start() {
		Headless.main(new String[] { "--appclassloader", "system", "JaltaLor.LaddoGanesh" });
		midlet = MIDletBridge.getCurrentMIDlet();
		await("the canvas is shown", () -> Display.getDisplay(midlet).getCurrent() instanceof LaddooGameCanvas);
		canvas = (LaddooGameCanvas) Display.getDisplay(midlet).getCurrent();
		await("the menu", () -> GameState.state == 2);
		return canvas;
	}

	/** Shows another screen, so that the game's clock runs only in run(), and waits for hideNotify. */
	static void detach() {
		Display.getDisplay(midlet).setCurrent(new Form(""));
		await("the canvas is hidden", () -> !canvas.isShown());
		// hideNotify is still queued on the event thread; a call queued now runs after it
		AtomicBoolean done = new AtomicBoolean();
		Display.getDisplay(midlet).callSerially(() -> done.set(true));
		await("hideNotify has run", done::get);
	}

	/** Paints the canvas, as the display would, for ms milliseconds. */
	static void run(int ms) {
		long end = System.currentTimeMillis() + ms;
		Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
		do {
			canvas.paint(screen.getGraphics());
			sleep(5);
		} while (System.currentTimeMillis() < end);
	}

	/** From the menu through the select screens into a level, which then waits for a press. */
	static void play(int level) {
		GameState.state = 2;
		press(0, 6);
		key(Canvas.RIGHT, (level - 1) / 6);
		fire();
		key(Canvas.RIGHT, (level - 1) % 6);
		fire();
		assertTrue(GameState.state == 9 && canvas.levelNumber == level);
	}

	/** A press and release in the middle of the play area: the level runs, the plane climbs a little. */
	static void tap() {
		canvas.pointerPressed(canvas.getWidth() / 2, canvas.getHeight() / 2);
		canvas.pointerReleased(canvas.getWidth() / 2, canvas.getHeight() / 2);
	}

	/** Puts the plane on actor and lets a few steps run. */
	static void flyInto(Actor actor) {
		canvas.plane.x = actor.x;
		canvas.plane.y = actor.y;
		canvas.scrollX = actor.x + 0.8f;
		run(15);
	}

	static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			sleep(5);
		}
	}

	static void key(int gameAction, int times) {
		for (int i = 0; i < times; i++) {
			canvas.keyPressed(canvas.getKeyCode(gameAction));
			canvas.keyReleased(canvas.getKeyCode(gameAction));
		}
	}

	static void fire() {
		key(Canvas.FIRE, 1);
	}

	/** Presses the middle of the index-th of count buttons in the column at the screen's foot. */
	static void press(int index, int count) {
		int step = canvas.backButtons[0].getHeight() + 8;
		int y = canvas.getHeight() - 10 - (count - index) * step + step / 2 - 4;
		canvas.pointerPressed(canvas.getWidth() / 2, y);
		canvas.pointerReleased(canvas.getWidth() / 2, y);
	}

	/** The screen as the canvas paints it now. */
	static Image screen() {
		Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.paint(screen.getGraphics());
		return screen;
	}

	/** Whether value stands in fontImages digits, centred on x with its top at y. */
	static boolean showsNumber(Image screen, int value, int x, int y) {
		String digits = String.valueOf(value);
		int w = canvas.fontImages[0].getWidth();
		int h = canvas.fontImages[0].getHeight();
		x -= digits.length() * w / 2;
		for (int i = 0; i < digits.length(); i++) {
			int[] font = new int[w * h];
			int[] shown = new int[w * h];
			canvas.fontImages[digits.charAt(i) - '0'].getRGB(font, 0, w, 0, 0, w, h);
			screen.getRGB(shown, 0, w, x + i * w, y, w, h);
			for (int p = 0; p < font.length; p++) {
				if ((font[p] >>> 24) == 0xff && font[p] != shown[p]) {
					return false;
				}
			}
		}
		return true;
	}
}
