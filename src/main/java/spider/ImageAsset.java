package spider;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * This class helps us to remove redundant code
 * by centering the image loading.
 * 
 * If there's an error with loading, -1 is returned.
 * Upon success 0 is returned.
 *
 */
class ImageAsset {
	public Image image = null;
	
	ImageAsset() { }
	
	ImageAsset (String fileName) {
		// The load result is ignored here; on failure image stays null.
		load(fileName);
	}
	
	public int load (String fileName) {
        try {
        	image = Image.createImage(fileName);
        	return 0;
        } catch (IOException iox) {
        	return -1;
        }
	}
	
	public void unload() {
		image = null;
	}
	
	/**
	 * Requires a loaded image.
	 */
	public int getWidth() {
		return image.getWidth();
	}
	
	public int getHeight() {
		return image.getHeight();
	}
}
