package com.ixsara.fmywater;

import javax.microedition.lcdui.Image;

import unnamed.ImageLoader;

/**
 * The image WaterGameRouter draws behind the menu-side screens.
 */
public final class Backdrop {
	public static Image image = null;

	/**
	 * Keeps the first of the images that loads; image stays null when none does.
	 */
	public static void load(String[] paths) {
		image = null;
		for (int i = 0; i < paths.length && image == null; i++) {
			image = ImageLoader.load(paths[i]);
		}
	}
}
