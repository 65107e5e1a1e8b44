package unnamed;

import com.ixsara.core.BaseScreen;
import com.ixsara.core.GameConfig;
import com.ixsara.core.SystemMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The splash of state 0, drawn over the backdrop. The routers pass it no keys, so it moves on to
 * the sound prompt, state 1, by itself after splashFrames frames.
 */
public final class RecordLoader extends BaseScreen {
	private int splashFrames = 30;

	private int frame = 0;

	public RecordLoader(SystemMidlet midlet) {
		super(midlet);
	}

	public final void drawScreen(Graphics graphics) {
		TextUtil.drawText("加载中...", GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 33, 16777215, 0, graphics);
		graphics.setColor(16777215);
		graphics.fillRect(0, GameConfig.screenHeight - 5, this.frame * GameConfig.screenWidth / this.splashFrames, 5);

		if (++this.frame >= this.splashFrames) {
			this.frame = 0;
			GameConfig.currentState = 1;
		}
	}
}
