/*
 * Base MIDlet that shows one shared GameCanvas; its lifecycle methods do nothing.
 */
package com.ixsara.core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * System midlet
 *
 */
public class SystemMidlet extends MIDlet {
    private SystemMidlet midlet;
    private static GameCanvas canvas;
    private static Display display;

    public final void setScreen(Screen screen) {
        // The canvas is static and built on the first call only, so later calls just show it again
        // and ignore their screen.
        if (canvas == null) {
            midlet = this;
            canvas = new GameCanvas(screen);
            display = Display.getDisplay(midlet);
        }
        display.setCurrent(canvas);
    }

    public void startApp() {}

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {}
}
