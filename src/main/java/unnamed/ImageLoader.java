package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
	/**
	 * Returns the image of that resource, or null where it can't be read.
	 */
	public static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			System.out.println("image not loaded: " + path);
			return null;
		}
	}
}
