/*
 * Draws the music flag as one of two labels and flips that shared flag on most keys and on
 * touches. Only the back keys pass the flag to the MusicManager, then return to
 * GameConfig.nextState.
 */
package unnamed;

import com.ixsara.core.BaseScreen;
import com.ixsara.core.GameConfig;
import com.ixsara.core.SystemMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Holds one option, the music flag GameConfig.musicEnabled. The flag is only passed to the music
 * manager when the screen is left.
 */
public final class OptionsScreen extends BaseScreen {
	private MusicManager musicPlayer;
	private String title = "===游戏选项===";
	private String soundOnLabel = "音乐：开";
	private String soundOffLabel = "音乐：关";

	public OptionsScreen(SystemMidlet midlet, MusicManager musicPlayer) {
		super(midlet);
		this.musicPlayer = musicPlayer;
	}

	public final void drawScreen(Graphics graphics) {
		TextUtil.drawText(this.title, GameConfig.screenWidth / 2, 30, 33, 16777215, 255, graphics);
		if (GameConfig.musicEnabled) {
			TextUtil.drawText(this.soundOnLabel, GameConfig.screenWidth / 2, 60, 33, 16777215, 255, graphics);
		} else {
			TextUtil.drawText(this.soundOffLabel, GameConfig.screenWidth / 2, 60, 33, 16777215, 255, graphics);
		}

		TextUtil.drawText(GameConfig.backLabel, GameConfig.screenWidth - 3, GameConfig.screenHeight - 3, 40, 16777215, 255, graphics);
	}

	public final boolean handleKey(int keyCode) {
		switch(keyCode) {
		case -7:
		case -6:
			try {
				if (this.musicPlayer != null) {
					// Runs before the state change. An Exception is printed and the screen is left
					// anyway.
					this.musicPlayer.applySetting();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			GameConfig.currentState = GameConfig.nextState;
			break;
		case -5:
		case -4:
		case -3:
		case -2:
		case -1:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM5:
		case Canvas.KEY_NUM6:
			// Each listed direction, fire and digit key toggles the flag rather than setting it,
			// so two presses restore it.
			GameConfig.musicEnabled = !GameConfig.musicEnabled;
		}

		return true;
	}

	public final boolean handlePointer(int x, int y) {
		// The back box is twice the label size and sits 10 px plus the label width in from the
		// right edge and 10 px plus the font height up from the bottom.
		int backWidth = GameConfig.defaultFont.stringWidth(GameConfig.backLabel);
		int fontHeight = GameConfig.defaultFont.getHeight();
		// The back button leaves; a touch anywhere else toggles the music
		if (GeometryUtil.isInRect(x, y, GameConfig.screenWidth - 10 - backWidth, GameConfig.screenHeight - 10 - fontHeight, backWidth << 1, fontHeight << 1)) {
			this.handleKey(-6);
		} else {
			this.handleKey(Canvas.KEY_NUM5);
		}

		return true;
	}
}
