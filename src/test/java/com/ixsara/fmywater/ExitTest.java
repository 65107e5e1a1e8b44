package com.ixsara.fmywater;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/** Exit, in a JVM of its own: the frame loop ends for good. */
class ExitTest {
	@Test
	void menuItemFourEndsTheMidlet() {
		Host.start();
		Host.toMenu();
		Host.openItem(4);
		Host.waitFor("the host to take the MIDlet down", () -> MIDletBridge.getCurrentMIDlet() != Host.midlet);
	}
}
