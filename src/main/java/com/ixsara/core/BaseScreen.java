package com.ixsara.core;

/**
 * Base of the menu-side screens. The routers draw them with drawScreen and hand them keys and
 * taps through handleKey and handlePointer.
 */
public class BaseScreen extends Screen {
	public BaseScreen(SystemMidlet midlet) {
		super(midlet);
	}

	public boolean handleKey(int keyCode) {
		return false;
	}
}
