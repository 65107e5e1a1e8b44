package com.ixsara._model;

import com.ixsara.core.SystemMidlet;
import com.ixsara.fmywater.WaterGameRouter;

/**
 * Ninja midlet
 *
 */
public class NinjaMIDlet extends SystemMidlet {
	/**
	 * Builds the single WaterGameRouter and shows it on the display.
	 */
	public NinjaMIDlet() {	
		setScreen(WaterGameRouter.getInstance(this));
	}
}
