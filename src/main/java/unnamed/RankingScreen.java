/*
 * Shows ranked score lines read through ScoreStore and scrolls them. loadScores must run before
 * the screen is shown, as the main menu does, because entries stays null until then. drawScreen
 * passes entries, the last scroll direction and the scroll position to TextUtil.drawScrollText and
 * keeps the position it returns.
 */
package unnamed;

import com.ixsara.core.BaseScreen;
import com.ixsara.core.GameConfig;
import com.ixsara.core.SystemMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class RankingScreen extends BaseScreen {
	private String title = "排行榜";
	private int scrollTop = 0;
	/**
	 * Set by keys and touches and kept until another key changes it.
	 */
	private int scrollDirection = 0;
	public String[] entries = null;
	public ScoreStore scoreStore = null;

	public RankingScreen(SystemMidlet midlet, ScoreStore scoreStore) {
		super(midlet);
		this.scoreStore = scoreStore;
	}

	public final void drawScreen(Graphics graphics) {
		TextUtil.drawText(this.title, GameConfig.screenWidth / 2, 3, 17, 16777215, 0, graphics);
		this.scrollTop = TextUtil.drawScrollText(graphics, this.entries, this.scrollDirection, this.scrollTop);
		TextUtil.drawText(GameConfig.backLabel, GameConfig.screenWidth - 3, GameConfig.screenHeight - 3, 40, 16777215, 0, graphics);
	}

	public void loadScores() {
		try {
			if (this.scoreStore != null) {
				Vector records = new Vector();

				// Ten default entries of "0"
				for(int i = 0; i < 10; ++i) {
					records.addElement("0");
				}

				records = this.scoreStore.readScores(records, 10);
				this.entries = new String[records.size()];

				for(int i = 0; i < records.size(); ++i) {
					// Each line is "第N名    :" followed by the score string, with N counting from
					// 1; for example, index 0 holding "120" gives "第1名    :120".
					this.entries[i] = new StringBuffer("第").append(i + 1).append("名").append("    :").append((String)records.elementAt(i)).toString();
				}

				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final boolean handleKey(int keyCode) {
		switch(keyCode) {
		case -7:
		case -6:
			GameConfig.currentState = GameConfig.nextState;
			break;
		case -4:
			// Keys -4, -2, 6 and 8 set -2; keys -3, -1, 4 and 2 set 2.
			this.scrollDirection = -2;
			break;
		case -3:
			this.scrollDirection = 2;
			break;
		case -2:
			this.scrollDirection = -2;
			break;
		case -1:
			this.scrollDirection = 2;
			break;
		default:
			if (keyCode == Canvas.KEY_NUM4) {
				this.scrollDirection = 2;
			} else if (keyCode == Canvas.KEY_NUM6) {
				this.scrollDirection = -2;
			} else if (keyCode == Canvas.KEY_NUM2) {
				this.scrollDirection = 2;
			} else if (keyCode == Canvas.KEY_NUM8) {
				this.scrollDirection = -2;
			}
		}

		return true;
	}

	public final boolean handlePointer(int x, int y) {
		int backWidth = GameConfig.defaultFont.stringWidth(GameConfig.backLabel);
		int fontHeight = GameConfig.defaultFont.getHeight();
		// Back button first, then the top and bottom thirds for scrolling
		if (GeometryUtil.isInRect(x, y, GameConfig.screenWidth - backWidth - 10, GameConfig.screenHeight - fontHeight - 10, backWidth << 1, fontHeight << 1)) {
			this.handleKey(-6);
		} else if (GeometryUtil.isInRect(x, y, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight / 3)) {
			this.handleKey(-3);
		} else if (GeometryUtil.isInRect(x, y, 0, GameConfig.screenHeight * 2 / 3, GameConfig.screenWidth, GameConfig.screenHeight / 3)) {
			this.handleKey(-4);
		}

		return false;
	}
}
