/*
 * Main menu scene that keeps the inherited drawing and maps the chosen item to a state change.
 */
package com.ixsara._model;

import com.ixsara.core.GameCanvas;
import com.ixsara.core.GameConfig;
import com.ixsara.core.SystemMidlet;

import javax.microedition.lcdui.Graphics;

import unnamed.MainMenuScreen;

public final class MenuScreen extends MainMenuScreen {
    public MenuScreen(SystemMidlet midlet) {
        super(midlet);
    }

    public final void render(Graphics g) {
        super.render(g);
    }

    /**
     * Items 0 to 3 open states 3, 7, 5 and 6 and set nextState to 2, the menu's own state; item 4
     * stops the canvas loop, which then ends the app; any other index does nothing.
     */
    public final void activateItem(int selectedItem) {
        switch (selectedItem) {
        	case 0:
        		GameConfig.nextState = 2; 
        		GameConfig.currentState = 3;
        		break;
        	case 1:
        		GameConfig.nextState = 2; 
        		GameConfig.currentState = 7;
        		break;
        	case 2:
        		GameConfig.nextState = 2; 
        		GameConfig.currentState = 5;
        		break;
        	case 3:
        		GameConfig.nextState = 2; 
        		GameConfig.currentState = 6;
        		break;
            case 4:
                GameCanvas.stop();
                break;
        }
    }
}
