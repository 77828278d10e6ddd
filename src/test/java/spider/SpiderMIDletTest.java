package spider;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once, as the phone does, and drives it through the canvas's keys.
 * Keys and calls go through the emulator's event thread, as the phone's keys do: its
 * repaint queue can throw when another thread repaints while a paint is dispatched.
 */
public class SpiderMIDletTest {
	static Display display;
	static GameCanvas canvas;
	static NameEntryScreen nameEntry;
	static GameState game;
	static String textAtStart;
	
	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "spider.SpiderMIDlet"});
		// The MIDlet starts on the emulator's own thread
		for (int i = 0; i < 100 && (canvas == null || canvas.currentScreen == null); i++) {
			Thread.sleep(50);
			display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
			canvas = (GameCanvas) display.getCurrent();
		}
		nameEntry = (NameEntryScreen) canvas.currentScreen;
		game = nameEntry.game;
		textAtStart = nameEntry.text;
	}
	
	static void onEventThread(Runnable action) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		display.callSerially(() -> {
			try {
				action.run();
			} finally {
				done.countDown();
			}
		});
		done.await();
	}
	
	/* Ends any entry in progress and begins a new one, as the game would */
	static void newEntry() throws InterruptedException {
		press(-7);
		onEventThread(() -> nameEntry.beginEdit(game));
	}
	
	static void press(int... keys) throws InterruptedException {
		onEventThread(() -> {
			for (int key : keys) {
				canvas.keyPressed(key);
			}
		});
	}
	
	/* Lets the multi-tap window of 9 paints pass */
	static void waitOutCycle() throws InterruptedException {
		onEventThread(() -> {
			for (int i = 0; i < 9; i++) {
				canvas.refresh();
			}
		});
	}
	
	@Test
	public void startShowsTheNameBox() throws Exception {
		assertEquals(" ", textAtStart);
		newEntry();
		press(Canvas.KEY_NUM2);
		// The loop's paints close the multi-tap window after about a second
		Thread.sleep(1500);
		press(Canvas.KEY_NUM2);
		assertEquals(" aa", nameEntry.text);
		// and draw the yellow box at the bottom of the canvas
		int[] rgb = new int[1];
		canvas.image.getRGB(rgb, 0, 1, canvas.width / 2, canvas.height - 5, 1, 1);
		assertEquals(0xF6FF00, rgb[0] & 0xFFFFFF);
	}
	
	@Test
	public void multiTapTyping() throws Exception {
		newEntry();
		press(Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM3);
		assertEquals(" bd", nameEntry.text);
		waitOutCycle();
		press(Canvas.KEY_NUM3, Canvas.KEY_NUM0, Canvas.KEY_NUM0);
		assertEquals(" bdd0", nameEntry.text);
		press(Canvas.KEY_NUM0);
		assertEquals(" bdd ", nameEntry.text);
		// A second beginEdit while editing keeps the text
		onEventThread(() -> nameEntry.beginEdit(game));
		waitOutCycle();
		press(Canvas.KEY_NUM7, Canvas.KEY_NUM8, Canvas.KEY_NUM9, Canvas.KEY_NUM1);
		assertEquals(" bdd ptw", nameEntry.text);
		// Full: a new character is not appended, but cycling still replaces the last one
		press(Canvas.KEY_NUM4);
		assertEquals(" bdd ptw", nameEntry.text);
		press(Canvas.KEY_NUM9);
		assertEquals(" bdd ptx", nameEntry.text);
	}
	
	@Test
	public void deleteKeepsTheLeadingSpace() throws Exception {
		newEntry();
		press(Canvas.KEY_NUM5, Canvas.KEY_NUM5, -3);
		assertEquals(" ", nameEntry.text);
		press(-3);
		assertEquals(" ", nameEntry.text);
		// Delete ends the cycle: the next 5 appends instead of cycling the 'j'
		press(Canvas.KEY_NUM5, Canvas.KEY_NUM6, -3, Canvas.KEY_NUM5);
		assertEquals(" jj", nameEntry.text);
	}
	
	@Test
	public void saveStoresTheNameAndShowsTheTable() throws Exception {
		newEntry();
		press(Canvas.KEY_NUM4, Canvas.KEY_NUM4, -6);
		assertEquals(" h", game.highScores.names[game.slot]);
		assertEquals(" h", new HighScores().names[game.slot]);
		assertSame(game, canvas.currentScreen);
		onEventThread(() -> canvas.currentScreen.onRefresh());
		assertEquals(8, game.state);
		// Keys now go to the game screen, not the name entry
		press(Canvas.KEY_NUM2, -6);
		assertEquals(" h", nameEntry.text);
	}
	
	@Test
	public void cancelLeavesTheTable() throws Exception {
		newEntry();
		press(Canvas.KEY_NUM2, -6);
		onEventThread(() -> nameEntry.beginEdit(game));
		press(Canvas.KEY_NUM3, -7);
		assertEquals(" a", new HighScores().names[game.slot]);
		assertSame(game, canvas.currentScreen);
		onEventThread(() -> canvas.currentScreen.onRefresh());
		assertEquals(8, game.state);
	}
	
	@Test
	public void imageAssetLoadsTheBackground() {
		ImageAsset asset = new ImageAsset();
		assertEquals(0, asset.load("/background.png"));
		assertEquals(176, asset.getWidth());
		assertEquals(220, asset.getHeight());
		asset = new ImageAsset();
		assertEquals(-1, asset.load("/missing.png"));
		assertNull(asset.image);
	}
}
