/*
 * Runs the MIDlet lifecycle for the game. The first startApp call builds an ad configuration table
 * and hands this MIDlet to VservManager to show a start ad. Once VservManager.startMainApp is
 * true, startApp goes to startMainApp, which creates the game canvas, shows it and runs it on its
 * own thread. pauseApp reaches pauseMainApp only after that point.
 */
package JaltaLor;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class LaddoGanesh extends MIDlet
{

	private LaddooGameCanvas canvas;
  

	public boolean gamestart;

//Add VServ Configuration required for Banner Ad
    static  Hashtable configHashTable; 
    /**
     * gamestart begins false so that the first startMainApp call builds the canvas.
     */
    public LaddoGanesh()
    {
    	gamestart=false;

    
    }
    
    static MIDlet vservMidlet=null;
    /**
     * Blocks repeated startApp calls from building a second ad manager while the start ad is still
     * pending.
     */
    static boolean isStartInstanceRunning = false;
    public void constructorMainApp() {
    }
    
    public void startMainApp() {
        try {
            // On later resumes the existing canvas and thread are reused rather than created
            // again.
            if (!gamestart) {
                canvas = new LaddooGameCanvas(this);
                Display.getDisplay(this).setCurrent(canvas);
                // The canvas is run as a Runnable, so its loop runs apart from the lifecycle
                // thread and startApp can return.
                Thread t = new Thread(canvas);
                t.start();
                gamestart = true;
            }
        } catch (Exception ex) {
        }
       
    }
    
    protected void pauseMainApp() {
        // Leaving a running game (state 9) stops the music and returns to state 4
        try {
            if (GameState.state == 9) {
                canvas.gameActive = false;
                canvas.isPaused = false;
                canvas.players[0].stop();
                GameState.state = 4;
            }
        } catch (Exception ex) {
        }
    }

    protected void destroyApp(boolean arg0) {
    }

    protected void pauseApp() {
    	// Before the main app has started there is no canvas, so pausing does nothing.
    	if(!VservManager.startMainApp)
    		return;
        pauseMainApp();
    }

    protected void startApp() {
    	if(VservManager.startMainApp){
    		startMainApp();
    		return;
    	}
    	 
        
        //Call this method once in the Application (Main Midlet)
        
        if(isStartInstanceRunning)
        	return;
        
        isStartInstanceRunning = true;
        //Add VServ Configuration required for Banner Ad
        configHashTable = new Hashtable();
        configHashTable.put("cache","YOUR_ZONE_ID");
        configHashTable.put("staticAdOnlyOnFailure","false");
        configHashTable.put("staticAdTemplate","staticAd_start.txt");
        configHashTable.put("zoneId","YOUR_ZONE_ID");
        configHashTable.put("viewMandatory","true");
        configHashTable.put("staticAdPosition","0");
        configHashTable.put("showAt","both");
        configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds","true");
        new VservManager(this,configHashTable).showAtStart();
    }




 
}
