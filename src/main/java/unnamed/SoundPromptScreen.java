/*
 * Asks once whether to turn on sound and goes to state 2 on either answer. Both answers set
 * GameConfig.musicEnabled and load the MIDI resource if MusicManager has no player yet. Only the
 * yes answer also starts playback.
 */
package unnamed;

import com.ixsara.core.BaseScreen;
import com.ixsara.core.GameConfig;
import com.ixsara.core.SystemMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SoundPromptScreen extends BaseScreen {
	private MusicManager musicPlayer;
	private String promptText = "是否开启声音？";

	public SoundPromptScreen(SystemMidlet midlet, MusicManager musicPlayer) {
		super(midlet);
		this.musicPlayer = musicPlayer;
	}

	public final void drawScreen(Graphics graphics) {
		TextUtil.drawText(this.promptText, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 33, 16777215, 255, graphics);
		TextUtil.drawText(GameConfig.okLabel, 5, GameConfig.screenHeight - 3, 36, 16777215, 255, graphics);
		TextUtil.drawText(GameConfig.noLabel, GameConfig.screenWidth - 3, GameConfig.screenHeight - 3, 40, 16777215, 255, graphics);
	}

	public final boolean handleKey(int keyCode) {
		switch(keyCode) {
		case -7:
			GameConfig.musicEnabled = false;
			if (MusicManager.getPlayer() == null) {
				this.musicPlayer.load("/images/music.mid", 0);
			}

			GameConfig.currentState = 2;
			return true;
		case -6:
		case -5:
		case Canvas.KEY_NUM5:
			GameConfig.musicEnabled = true;
			if (MusicManager.getPlayer() == null) {
				this.musicPlayer.load("/images/music.mid", 0);
				// play runs only when this call loaded the player. If a player already exists,
				// music is not started here.
				MusicManager.play();
			}

			GameConfig.currentState = 2;
			return true;
		default:
			// Other keys are ignored and return false.
			return false;
		}
	}

	public final boolean handlePointer(int x, int y) {
		// Both touch boxes are two label widths wide and twice the font height tall, sized from
		// okLabel. The left box starts at x 5; the right box ends labelWidth-10 past the right
		// edge.
		int labelWidth = GameConfig.defaultFont.stringWidth(GameConfig.okLabel);
		int fontHeight = GameConfig.defaultFont.getHeight();
		if (GeometryUtil.isInRect(x, y, 5, GameConfig.screenHeight - 10 - fontHeight, labelWidth << 1, fontHeight << 1)) {
			return this.handleKey(-6);
		} else {
			// A touch outside both boxes returns false.
			return GeometryUtil.isInRect(x, y, GameConfig.screenWidth - 10 - labelWidth, GameConfig.screenHeight - 10 - fontHeight, labelWidth << 1, fontHeight << 1) ? this.handleKey(-7) : false;
		}
	}
}
