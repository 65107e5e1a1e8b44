/*
 * Main menu for the water game: initItems fills five labels, drawBackground is left empty, and
 * activateItem turns the chosen index into a state change through GameConfig.
 */
package com.ixsara.fmywater;

import com.ixsara.core.GameCanvas;
import com.ixsara.core.GameConfig;
import com.ixsara.core.SystemMidlet;

import javax.microedition.lcdui.Graphics;

public final class WaterMainMenuScreen extends unnamed.MainMenuScreen {
	public WaterMainMenuScreen(SystemMidlet midlet) {
		super(midlet);
	}

	public final void initItems() {
		itemLabels = new String[5];
		itemLabels[0] = "\u65b0\u6e38\u620f";
		itemLabels[1] = "\u6392\u884c";
		itemLabels[2] = "\u8bbe\u7f6e";
		itemLabels[3] = "\u4ecb\u7ecd";
		itemLabels[4] = "\u9000\u51fa";
	}

	public final void drawBackground(Graphics graphics) {
		
	}

	/**
	 * Items 0 to 3 set nextState 2 before changing currentState; item 4 stops GameCanvas, and any
	 * other index does nothing.
	 */
	public final void activateItem(int item) {
		switch(item) {
			case 0:
				// Resetting the existing gameplay objects keeps a previous run's gameOver flag and
				// distance from carrying over; before the first run game and runner are still null
				// and are built by the first paint.
				if(WaterGameRouter.gameScreen != null) {
					WaterGameRouter.gameScreen.gameOver = false;
					if(WaterGameRouter.gameScreen.game != null) {
						WaterGameRouter.gameScreen.game.reset();
					}

					if(WaterGameRouter.gameScreen.runner != null) {
						WaterGameRouter.gameScreen.runner.reset();
					}

					WaterGameRouter.gameScreen.distance = 0;
				}

				GameConfig.nextState = 2;
				GameConfig.currentState = 3;
				return;
			case 1:
				GameConfig.nextState = 2;
				// Scores are reloaded before entering state 7 so the ranking shows the latest
				// saved values.
				WaterGameRouter.rankingScreen.loadScores();
				GameConfig.currentState = 7;
				return;
			case 2:
				GameConfig.nextState = 2;
				GameConfig.currentState = 5;
				return;
			case 3:
				GameConfig.nextState = 2;
				GameConfig.currentState = 6;
				return;
			case 4:
				GameCanvas.stop();
		}
	}
}
