/*
 * Starts the MIDlet, presses the menu's last button and waits for the current MIDlet to change.
 */
package JaltaLor;

import static JaltaLor.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheMidlet() {
		start();
		press(5, 6);
		await("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
