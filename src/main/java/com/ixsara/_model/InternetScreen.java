package com.ixsara._model;

import com.ixsara.core.SystemMidlet;

import com.ixsara.core.Screen;

/**
 * Scene 3. All drawing and input handling come from Screen.
 */
public final class InternetScreen extends Screen {
    public InternetScreen(SystemMidlet midlet) {
        super(midlet);
    }
}
