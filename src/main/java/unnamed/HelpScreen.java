/*
 * Shows three tabs of help text, each read line by line from a resource file in the constructor,
 * and scrolls the current tab. Keys and touches only change tabIndex, scrollStep and scrollTop.
 * drawScreen reads these on each frame and stores back the scroll position that
 * TextUtil.drawScrollText returns. The back keys return to whatever state GameConfig.nextState
 * holds.
 */
package unnamed;

import com.ixsara.core.BaseScreen;
import com.ixsara.core.GameConfig;
import com.ixsara.core.SystemMidlet;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends BaseScreen {
	private String[] tabTitles;
	private int tabIndex;
	/**
	 * Static, yet assigned in the constructor, so every new HelpScreen reloads all three files and
	 * replaces the text that all instances share.
	 */
	private static String[] introLines;
	private static String[] controlLines;
	private static String[] aboutLines;
	/**
	 * Step passed to drawScrollText on every frame. It keeps the value a key set until a tab
	 * change clears it to 0.
	 */
	private int scrollStep;
	private int scrollTop;

	public HelpScreen(SystemMidlet midlet) {
		super(midlet);
		this.tabIndex = 0;
		this.scrollStep = 0;
		this.scrollTop = 0;
		this.tabTitles = new String[]{"介绍", "控制", "关于"};
		introLines = TextUtil.loadLines("/config/intro.txt");
		controlLines = TextUtil.loadLines("/config/control.txt");
		aboutLines = TextUtil.loadLines("/config/about.txt");
	}

	public final void drawScreen(Graphics graphics) {
		// All three titles are first drawn with 0 as the last argument. The case below draws the
		// current title again with 255, so it looks different from the other two.
		TextUtil.drawText(this.tabTitles[0], 10, 3, 20, 16777215, 0, graphics);
		TextUtil.drawText(this.tabTitles[1], GameConfig.screenWidth / 2, 3, 17, 16777215, 0, graphics);
		TextUtil.drawText(this.tabTitles[2], GameConfig.screenWidth - 10, 3, 24, 16777215, 0, graphics);
		switch(this.tabIndex) {
		case 0:
			TextUtil.drawText(this.tabTitles[0], 10, 3, 20, 16777215, 255, graphics);
			// The returned position is kept so that the next frame continues from it.
			this.scrollTop = TextUtil.drawScrollText(graphics, introLines, this.scrollStep, this.scrollTop);
			break;
		case 1:
			TextUtil.drawText(this.tabTitles[1], GameConfig.screenWidth / 2, 3, 17, 16777215, 255, graphics);
			this.scrollTop = TextUtil.drawScrollText(graphics, controlLines, this.scrollStep, this.scrollTop);
			break;
		case 2:
			TextUtil.drawText(this.tabTitles[2], GameConfig.screenWidth - 10, 3, 24, 16777215, 255, graphics);
			this.scrollTop = TextUtil.drawScrollText(graphics, aboutLines, this.scrollStep, this.scrollTop);
		}

		TextUtil.drawText(GameConfig.backLabel, GameConfig.screenWidth - 3, GameConfig.screenHeight - 3, 40, 16777215, 255, graphics);
	}

	public final boolean handleKey(int keyCode) {
		switch(keyCode) {
		case -7:
		case -6:
			GameConfig.currentState = GameConfig.nextState;
			break;
		case -4:
			// -4 moves one tab right and -3 moves one tab left, clamped to 0..2 with no wrap. Both
			// reset the scroll state so the new tab opens at its top.
			++this.tabIndex;
			this.scrollStep = 0;
			if (this.tabIndex > 2) {
				this.tabIndex = 2;
			}

			this.scrollTop = 0;
			break;
		case -3:
			--this.tabIndex;
			this.scrollStep = 0;
			if (this.tabIndex < 0) {
				this.tabIndex = 0;
			}

			this.scrollTop = 0;
			break;
		case -2:
			this.scrollStep = 2;
			break;
		case -1:
			this.scrollStep = -2;
		}

		return true;
	}

	public final boolean handlePointer(int x, int y) {
		// The top row is split into three tabs, each W/3 wide and one font height tall; for
		// example, W=240 gives tabs starting at x 0, 80 and 160. The tests must run in this order
		// because the tab row also lies in the upper half and the back box lies in the lower half.
		int tabWidth = GameConfig.screenWidth / 3;
		int fontHeight = GameConfig.defaultFont.getHeight();
		int backWidth = GameConfig.defaultFont.stringWidth(GameConfig.backLabel);
		// Tabs along the top row, then the back button, then the upper and lower halves for scrolling
		if (GeometryUtil.isInRect(x, y, 0, 0, tabWidth, fontHeight)) {
			this.tabIndex = 0;
			this.scrollStep = 0;
			this.scrollTop = 0;
		} else if (GeometryUtil.isInRect(x, y, tabWidth, 0, tabWidth, fontHeight)) {
			this.tabIndex = 1;
			this.scrollStep = 0;
			this.scrollTop = 0;
		} else if (GeometryUtil.isInRect(x, y, tabWidth << 1, 0, tabWidth, fontHeight)) {
			this.tabIndex = 2;
			this.scrollStep = 0;
			this.scrollTop = 0;
		} else if (GeometryUtil.isInRect(x, y, GameConfig.screenWidth - 10 - backWidth, GameConfig.screenHeight - 10 - fontHeight, backWidth << 1, fontHeight << 1)) {
			this.handleKey(-6);
		} else if (GeometryUtil.isInRect(x, y, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight / 2)) {
			// The upper half sets scrollStep to -2 via handleKey(-1); the lower half sets it to 2
			// via handleKey(-2).
			this.handleKey(-1);
		} else if (GeometryUtil.isInRect(x, y, 0, GameConfig.screenHeight / 2, GameConfig.screenWidth, GameConfig.screenHeight / 2)) {
			this.handleKey(-2);
		}

		return false;
	}
}
