/*
 * Stand-in for the ad service's VservManager, which is not rebuilt here. It shows no ad:
 * showAtStart raises startMainApp and hands straight over to the MIDlet's startMainApp().
 */
package JaltaLor;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class VservManager {
	public static boolean startMainApp = false;

	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public final void showAtStart() {
		startMainApp = true;
		((LaddoGanesh) midlet).startMainApp();
	}
}
