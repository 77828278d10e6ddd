package spider;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one canvas that all screens draw on. The screens draw into an off-screen image
 * through graphics, and paint copies that image to the screen.
 * Keys, refreshes and the loop hold the canvas's lock, so a screen never
 * handles a key in the middle of its paint.
 */
public class GameCanvas extends Canvas implements Runnable {
	public BaseScreen currentScreen;
	public Graphics graphics;
	public int width, height;
	Image image;
	
	GameCanvas() {
		// The screens draw their own softkey labels
		setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		image = Image.createImage(width, height);
		graphics = image.getGraphics();
	}
	
	protected void paint(Graphics g) {
		g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	protected synchronized void keyPressed(int keyCode) {
		currentScreen.onKeyPressed(keyCode);
	}
	
	protected synchronized void keyReleased(int keyCode) {
		currentScreen.onKeyReleased(keyCode);
	}
	
	/**
	 * Has the current screen paint into the image, then repaints.
	 */
	public synchronized void refresh() {
		currentScreen.paint();
		repaint();
	}
	
	/**
	 * The loop: refreshes the current screen about every 100 ms.
	 */
	public void run() {
		while (true) {
			synchronized (this) {
				currentScreen.onRefresh();
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException ix) {
				return;
			}
		}
	}
}
