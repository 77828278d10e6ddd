package spider;

/**
 * This is a base class for all screens.
 * All the base functions are empty.
 *
 */
abstract class BaseScreen {
	/**
	 * Called when this scene is shown.
	 * @param canvas Canvas for the screen
	 */
	public void onShow (GameCanvas canvas) { }
	
	/**
	 * Called when the screen is refreshed.
	 */
	public void onRefresh () { }
	
	/**
	 * Called when a key is released.
	 */
	public void onKeyReleased (int keyCode) { }
	
	/**
	 * Called when a key is pressed.
	 */
	public void onKeyPressed (int keyCode) { }
	
	/**
	 * Called to draw the screen.
	 */
	public void paint () { }
}
