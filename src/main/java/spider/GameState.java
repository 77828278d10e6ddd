package spider;

import javax.microedition.lcdui.Graphics;

/**
 * The game screen, which the name entry hands control back to.
 * In state 8 it shows the high score table.
 */
public class GameState extends BaseScreen {
	private GameCanvas canvas;
	
	HighScores highScores = new HighScores();
	ImageAsset background = new ImageAsset("/background.png");
	
	/* The place in the table that the name entry fills */
	int slot = 0;
	int state;
	/* The state taken at the next refresh */
	int nextState;
	
	@Override
	public void onShow(GameCanvas canvas) {
		this.canvas = canvas;
	}
	
	@Override
	public void onRefresh() {
		state = nextState;
		canvas.refresh();
	}
	
	@Override
	public void paint() {
		Graphics g = canvas.graphics;
		// The name entry leaves the clip on the lower half
		g.setClip(0, 0, canvas.width, canvas.height);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, canvas.width, canvas.height);
		if (background.image != null) {
			g.drawImage(background.image, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		if (state == 8) {
			g.setColor(255, 255, 255);
			for (int i = 0; i < highScores.names.length; i++) {
				g.drawString((i + 1) + "." + highScores.names[i], 10, 10 + i * 20, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
