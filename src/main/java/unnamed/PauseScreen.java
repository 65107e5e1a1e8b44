/*
 * Draws a pause banner across the middle and two 100 by 60 boxes in the bottom corners. The left
 * box and key -6 lead to state 2; the right box and key -7 lead to the state in
 * GameConfig.nextState. Touches go through handleKey, so both kinds of input share one path.
 */
package unnamed;

import com.ixsara.core.BaseScreen;
import com.ixsara.core.GameConfig;
import com.ixsara.core.SystemMidlet;

import javax.microedition.lcdui.Graphics;

public final class PauseScreen extends BaseScreen {
	private String pauseLabel = "游戏暂停";
	private String mainMenuLabel = "主界面";
	private String returnToGameLabel = "返回游戏";

	public PauseScreen(SystemMidlet midlet) {
		super(midlet);
	}

	public final boolean handleKey(int keyCode) {
		switch(keyCode) {
		case -7:
			GameConfig.currentState = GameConfig.nextState;
			break;
		case -6:
			GameConfig.currentState = 2;
		}

		// After any state change, the key is also passed to BaseScreen, and its result is
		// returned.
		return super.handleKey(keyCode);
	}

	public final void drawScreen(Graphics graphics) {
		graphics.setColor(0);
		// The banner is 60 px tall and centred on H/2. Anchor 33 (BOTTOM|HCENTER) puts the bottom
		// of the label at H/2.
		graphics.fillRect(0, GameConfig.screenHeight / 2 - 30, GameConfig.screenWidth, 60);
		graphics.setColor(16777215);
		graphics.drawRect(0, GameConfig.screenHeight / 2 - 30, GameConfig.screenWidth, 60);
		graphics.drawString(this.pauseLabel, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 33);
		graphics.setColor(0);
		graphics.fillRect(0, GameConfig.screenHeight - 60, 100, 60);
		graphics.setColor(16777215);
		graphics.drawRect(0, GameConfig.screenHeight - 60, 100, 60);
		graphics.drawString(this.mainMenuLabel, 50, GameConfig.screenHeight - 20, 33);
		graphics.setColor(0);
		graphics.fillRect(GameConfig.screenWidth - 100, GameConfig.screenHeight - 60, 100, 60);
		graphics.setColor(16777215);
		graphics.drawRect(GameConfig.screenWidth - 100, GameConfig.screenHeight - 60, 100, 60);
		graphics.drawString(this.returnToGameLabel, GameConfig.screenWidth - 50, GameConfig.screenHeight - 20, 33);
	}

	public final boolean handlePointer(int x, int y) {
		// These hit boxes match the drawn corner boxes: the left starts at x 0, the right at
		// W-100, and both at H-60.
		if (GeometryUtil.isInRect(x, y, 0, GameConfig.screenHeight - 60, 100, 60)) {
			this.handleKey(-6);
		} else if (GeometryUtil.isInRect(x, y, GameConfig.screenWidth - 100, GameConfig.screenHeight - 60, 100, 60)) {
			this.handleKey(-7);
		}

		return true;
	}
}
