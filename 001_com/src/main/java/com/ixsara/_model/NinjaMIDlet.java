package com.ixsara._model;

import com.ixsara.core.SystemMidlet;

/**
 * Ninja midlet
 *
 */
public class NinjaMIDlet extends SystemMidlet {
	/**
	 * Builds the single GameController and shows it on the display.
	 */
	public NinjaMIDlet() {	
		setScreen(GameController.getInstance(this));
	}
}
