/*
 * Plays one run in state 3: paint creates a GameState and a TemplePainter over it on first use,
 * lets both draw, then adds overlay images and text on top. While the run lasts, distance is
 * recomputed each frame from runner.scrollPos / 5; once game.crashed is set, paint raises gameOver
 * and stops updating distance. Steering passes to the game through game.steer, set by keys or taps
 * on either half of the screen and cleared by any release or drag. A tap on the game-over view
 * stores distance through saveScore and returns to the menu, while a key press returns without
 * storing it.
 */
package com.ixsara.fmywater;

import com.ixsara.core.GameConfig;
import com.ixsara.core.GameSession;
import com.ixsara.core.Screen;
import com.ixsara.core.SystemMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameState;
import unnamed.GeometryUtil;
import unnamed.ImageLoader;
import unnamed.ScoreStore;
import unnamed.TemplePainter;

/**
 * Builds game and runner lazily, draws the run and the score, and switches to the game-over view
 * once game.crashed.
 */
public final class GameplayScreen extends Screen {
	/**
	 * Package-private so WaterMainMenuScreen can reset it before a new run; null until the first
	 * paint.
	 */
	TemplePainter runner = null;

	private Image backgroundImage = null;

	private Image midgroundImage = null;

	private Image foregroundImage = null;

	private Image gameOverImage = null;

	/**
	 * Also reset from the menu; it is built on the first paint, not in the constructor.
	 */
	GameState game = null;

	/**
	 * Last distance shown, in scrollPos / 5 units; it is the value saved on the game-over tap.
	 */
	int distance = 0;

	/**
	 * Set true by paint on a crash and set false by WaterMainMenuScreen when a new game starts.
	 */
	public boolean gameOver = false;

	public GameplayScreen(SystemMidlet midlet) {
		super(midlet);
	}

	public final void paint(Graphics graphics) {
		if(this.game == null) {
			this.game = new GameState();
		}

		if(runner == null) {
			runner = new TemplePainter(game);
		}

		runner.paint(graphics);
		game.draw(graphics);

		// Overlay layers load on the first paint and are drawn after runner and game so they sit
		// on top. front_3 loads only when hasPointerMotion is set.
		if(this.backgroundImage == null) {
			this.backgroundImage = ImageLoader.load("/images/front_1.png");
			this.midgroundImage = ImageLoader.load("/images/front_2.png");
			if(GameConfig.hasPointerMotion) {
				this.foregroundImage = ImageLoader.load("/images/front_3.png");
			}
		}

		if(game.crashed) {
			gameOver = true;

			if(gameOverImage == null) {
				this.gameOverImage = ImageLoader.load("/images/gamevover.png");
			}

			// Anchor 17 is TOP | HCENTER, centring the image and both text lines on the screen's
			// midline.
			graphics.drawImage(gameOverImage, GameConfig.screenWidth / 2, 0, 17);
			graphics.setColor(16777215);
			graphics.drawString((new StringBuffer("\u9003\u8131\u8ddd\u79bb\u4e3a")).append(distance).append("\u7c73").toString(), GameConfig.screenWidth / 2, 100, 17);
			graphics.drawString("\u70b9\u51fb\u8fd4\u56de\u83dc\u5355", GameConfig.screenWidth / 2, 120, 17);
			// Sets scrollPos to distance itself, not distance * 5, so a crash seen at scrollPos
			// 523 leaves it at 104.
			runner.scrollPos = distance;

		} else {

			graphics.drawImage(this.backgroundImage, 0, 0, 0);
			// Anchor 24 (TOP | RIGHT) pins front_2 to the top-right corner; front_3 uses 40
			// (BOTTOM | RIGHT) for the bottom-right corner.
			graphics.drawImage(this.midgroundImage, GameConfig.screenWidth, 0, 24);
			if(GameConfig.hasPointerMotion) {
				graphics.drawImage(this.foregroundImage, GameConfig.screenWidth, GameConfig.screenHeight, 40);
			}

			graphics.setColor(16777215);
			// The session score goes in the top-left corner; anchor 0 means TOP | LEFT.
			graphics.drawString((new StringBuffer()).append(GameSession.score).toString(), 0, 0, 0);
			// The shown distance is runner.scrollPos / 5, e.g. 523 gives 104. Anchor 24 is TOP |
			// RIGHT.
			graphics.drawString((new StringBuffer()).append(runner.scrollPos / 5).toString(), GameConfig.screenWidth - 20, 20, 24);

			distance = runner.scrollPos / 5;

		}
	}

	public final boolean keyPressed(int keyCode) {
		// After a crash any key goes to the menu (state 2) without calling saveScore.
		if(this.game.crashed) {
			GameConfig.nextState = 3;
			GameConfig.currentState = 2;
			return true;
		}

		switch(keyCode) {
			// Soft keys open the pause state, which returns to state 3.
			case -7:
			case -6:
				GameConfig.nextState = 3;
				GameConfig.currentState = 4;
				break;
			// -4 and KEY_NUM6 set steer 2, and -3 and KEY_NUM4 set steer 1; keyReleased puts it
			// back to 0.
			case -4:
			case Canvas.KEY_NUM6:
				if(this.game != null) {
					this.game.steer = 2;
				}
				break;
			case -3:
			case Canvas.KEY_NUM4:
				if(this.game != null) {
					this.game.steer = 1;
				}
		}
		
		return super.keyPressed(keyCode);
	}

	public final boolean keyReleased(int keyCode) {
		if (this.game != null) {
			this.game.steer = 0;
		}
		
		return super.keyReleased(keyCode);
	}

	/**
	 * Regions are tested in order, so the 55 by 85 box in the bottom-right corner opens pause
	 * before the right-half test can steer.
	 */
	public final boolean pointerPressed(int x, int y) {
		if(gameOver) {
			saveScore(distance);
			GameConfig.nextState = 3;
			GameConfig.currentState = 2;
		} else if(GeometryUtil.isInRect(x, y, GameConfig.screenWidth - 55, GameConfig.screenHeight - 85, 55, 85)) {
			keyPressed(-6);
		} else if(GeometryUtil.isInRect(x, y, 0, 0, GameConfig.screenWidth / 2, GameConfig.screenHeight)) {
			keyPressed(-3);
		} else if(GeometryUtil.isInRect(x, y, GameConfig.screenWidth / 2, 0, GameConfig.screenWidth / 2, GameConfig.screenHeight)) {
			keyPressed(-4);
		}
		
		return super.pointerPressed(x, y);
	}

	/**
	 * A drag acts as a key release and clears steer, so a press steers only until the first drag
	 * event arrives.
	 */
	public final boolean pointerDragged(int x, int y) {
		this.keyReleased(-5);
		return super.pointerDragged(x, y);
	}

	/** Adds the score to the stored ranking, sorts it and saves all but the last entry */
	private static void saveScore(int score) {
		System.out.println((new StringBuffer("checkScore=")).append(score).toString());
		try {
			// Ten "0" defaults go to readScores along with a count of 10.
			Vector scores = new Vector();
			int index;
			for(index = 0; index < 10; ++index) {
				scores.addElement("0");
			}

			scores = WaterGameRouter.recordStore.readScores(scores, 10);
			// One extra slot holds the new score: ten stored values plus the new one give 11, and
			// only the first 10 after sorting are written back.
			int[] values = new int[scores.size() + 1];

			for(index = 0; index < scores.size(); ++index) {
				// A stored value that is not an integer throws NumberFormatException, which ends
				// the method before saveScores.
				values[index] = Integer.parseInt((String)scores.elementAt(index));
			}

			values[scores.size()] = score;
			values = GeometryUtil.sort(values);
			scores.removeAllElements();

			for(index = 0; index < values.length - 1; ++index) {
				scores.addElement((new StringBuffer()).append(values[index]).toString());
			}

			ScoreStore.saveScores(scores);
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}
}
