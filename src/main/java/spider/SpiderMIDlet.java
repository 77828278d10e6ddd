/*
 * Builds the canvas and both screens, hands each screen the canvas, shows it, starts the name
 * entry over the game screen, then starts the canvas's loop thread.
 */
package spider;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the canvas and begins the name entry.
 */
public class SpiderMIDlet extends MIDlet {
	protected void startApp() {
		GameCanvas canvas = new GameCanvas();
		GameState game = new GameState();
		NameEntryScreen nameEntry = new NameEntryScreen();
		game.onShow(canvas);
		nameEntry.onShow(canvas);
		Display.getDisplay(this).setCurrent(canvas);
		nameEntry.beginEdit(game);
		// The loop starts last because run calls currentScreen.onRefresh at once, so a screen must
		// already be current.
		new Thread(canvas).start();
	}
	
	protected void pauseApp() { }
	
	protected void destroyApp(boolean unconditional) { }
}
