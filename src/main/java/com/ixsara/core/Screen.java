/*
 * Base for screens: render and the input handlers do nothing and return false until overridden,
 * and midlet gives the canvas the app to shut down.
 */
package com.ixsara.core;

import javax.microedition.lcdui.Graphics;

public class Screen {
	public SystemMidlet midlet = null;
	
	public Screen(SystemMidlet midlet) {
		this.midlet = midlet;
	}
	
	public void render(Graphics g) {
	}
	
	public boolean keyPressed(int key) {
		return false;
	}

	public boolean keyReleased(int key) {
		return false;
	}

	public boolean pointerPressed(int x, int y) {
		return false;
	}

	public boolean pointerReleased(int x, int y) {
		return false;
	}

	public boolean pointerDragged(int x, int y) {
		return false;
	}
}
