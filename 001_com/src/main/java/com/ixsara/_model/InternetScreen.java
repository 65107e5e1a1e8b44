package com.ixsara._model;

import com.ixsara.core.SystemMidlet;

import unnamed.BaseScreen;

/**
 * Scene 3. All drawing and input handling come from BaseScreen.
 */
public final class InternetScreen extends BaseScreen {
    public InternetScreen(SystemMidlet midlet) {
        super(midlet);
    }
}
