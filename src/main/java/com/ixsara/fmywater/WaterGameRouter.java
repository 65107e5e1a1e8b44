/*
 * Singleton router for the water game that maps GameConfig.currentState to one of its static
 * sub-screens. State -1 builds everything over successive frames, including the Backdrop images in
 * step 5, and then moves to state 0. States 0, 1, 2, 5, 6 and 7 paint Backdrop.image under their
 * screen when it is set, while gameplay (3) and pause (4) draw without it. gameScreen,
 * rankingScreen and recordStore are public and read directly by GameplayScreen and
 * WaterMainMenuScreen.
 */
package com.ixsara.fmywater;

import com.ixsara.core.GameConfig;
import com.ixsara.core.Screen;
import com.ixsara.core.SystemMidlet;

import javax.microedition.lcdui.Graphics;

import unnamed.HelpScreen;
import unnamed.MusicManager;
import unnamed.OptionsScreen;
import unnamed.PauseScreen;
import unnamed.RecordLoader;
import unnamed.ScoreStore;
import unnamed.SoundPromptScreen;

public final class WaterGameRouter extends Screen {

	private static OptionsScreen settingsScreen = null;

	private static WaterMainMenuScreen menuScreen = null;

	private static HelpScreen helpScreen = null;

	/**
	 * Public so the main menu can reset its game, runner and distance before a new run.
	 */
	public static GameplayScreen gameScreen = null;

	/**
	 * Public so the main menu can call loadScores before switching to state 7.
	 */
	public static WaterRankingScreen rankingScreen = null;
	
	private static RecordLoader recordLoader = null;
	
	private static SoundPromptScreen soundPromptScreen = null;

	private static PauseScreen pauseScreen = null;
	
	/**
	 * GameplayScreen.saveScore reads the stored ranking through this field.
	 */
	public static ScoreStore recordStore = null;

	public static MusicManager soundBank = null;

	/**
	 * Name handed to ScoreStore in load step 2.
	 */
	private String archiveName = "frunrun";

	private static WaterGameRouter instance;

	/**
	 * Frame counter for state -1: steps 1 to 7 create components, 8 and 9 only widen the bar, and
	 * 10 ends loading.
	 */
	private int loadStep = 0;

	private WaterGameRouter(SystemMidlet midlet) {
		super(midlet);
	}

	/**
	 * Lazily creates the one router; the midlet argument matters only on the first call.
	 */
	public static WaterGameRouter getInstance(SystemMidlet midlet) {
		if(instance == null) {
			instance = new WaterGameRouter(midlet);
		}

		return instance;
	}

	/**
	 * Only state -1 fills the screen here; other states draw Backdrop.image when set and then
	 * their screen, with no clearing step of their own.
	 */
	public final void render(Graphics graphics) {
		switch(GameConfig.currentState) {
			case -1:
				// 画面初始化
				++this.loadStep;
				graphics.setColor(0);
				graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				graphics.setColor(16711680);
				// Bar width grows by screenWidth / 20 per step: a 176-pixel screen gives 8 pixels,
				// so step 5 draws 40 and step 10 reaches 80.
				graphics.fillRect(0, GameConfig.screenHeight - 5, this.loadStep * (GameConfig.screenWidth / 20), 5);
				graphics.setColor(16777215);
				// Creation order matters: soundBank before soundPromptScreen and settingsScreen, and
				// recordStore before rankingScreen.
				switch(this.loadStep) {
					case 1:
						// Anchor 36 is BOTTOM | LEFT, placing the label just above the 5-pixel
						// bar.
						graphics.drawString("\u521d\u59cb\u5316\u97f3\u9891....", 10, GameConfig.screenHeight - 5, 36);
						soundBank = new MusicManager();
						soundPromptScreen = new SoundPromptScreen(this.midlet, soundBank);
						break;
					case 2:
						graphics.drawString("\u521d\u59cb\u5316\u5b58\u6863....", 10, GameConfig.screenHeight - 5, 36);
						recordStore = new ScoreStore(this.archiveName);
						recordLoader = new RecordLoader(this.midlet);
						break;
					case 3:
						graphics.drawString("\u521d\u59cb\u5316\u6392\u884c....", 10, GameConfig.screenHeight - 5, 36);
						rankingScreen = new WaterRankingScreen(this.midlet, recordStore);
						break;
					case 4:
						graphics.drawString("\u521d\u59cb\u5316\u4e3b\u83dc\u5355....", 10, GameConfig.screenHeight - 5, 36);
						menuScreen = new WaterMainMenuScreen(this.midlet);
						break;
					case 5:
						graphics.drawString("\u521d\u59cb\u5316\u6e38\u620f\u5185\u5bb9....", 10, GameConfig.screenHeight - 5, 36);
						gameScreen = new GameplayScreen(this.midlet);
						// The three image paths go to Backdrop.load as one array in the same step
						// that creates the gameplay screen.
						String[] paths = new String[3];
						paths[0] = "/images/mainmenu.png";
						paths[1] = "/images/gamerunbg.png";
						paths[2] = "/images/pipes.png";
						Backdrop.load(paths);
						break;
					case 6:
						graphics.drawString("\u521d\u59cb\u5316\u5e2e\u52a9....", 10, GameConfig.screenHeight - 5, 36);
						helpScreen = new HelpScreen(this.midlet);
						break;
					case 7:
						graphics.drawString("\u521d\u59cb\u5316\u8bbe\u7f6e....", 10, GameConfig.screenHeight - 5, 36);
						settingsScreen = new OptionsScreen(this.midlet, soundBank);
						pauseScreen = new PauseScreen(this.midlet);
						break;
					// Steps 8 and 9 only advance the bar; at 10 control passes to state 0, and
					// resetting loadStep makes a later return to state -1 repeat every step.
					case 10:
						System.gc();
						GameConfig.currentState = 0;
						this.loadStep = 0;
				}

				return;
			case 0:
				// If Backdrop.image is null, only the state's screen is drawn.
				if(Backdrop.image != null) {
					graphics.drawImage(Backdrop.image, 0, 0, 0);
				}

				recordLoader.drawScreen(graphics);
				return;
			case 1:
				if(Backdrop.image != null) {
					graphics.drawImage(Backdrop.image, 0, 0, 0);
				}

				soundPromptScreen.drawScreen(graphics);
				return;
			case 2:
				if(Backdrop.image != null) {
					graphics.drawImage(Backdrop.image, 0, 0, 0);
				}

				menuScreen.drawScreen(graphics);
				return;
			// Gameplay is drawn through paint rather than drawScreen, and with no backdrop.
			case 3:
				gameScreen.paint(graphics);
				return;
			case 4:
				pauseScreen.drawScreen(graphics);
				return;
			case 5:
				if(Backdrop.image != null) {
					graphics.drawImage(Backdrop.image, 0, 0, 0);
				}

				settingsScreen.drawScreen(graphics);
				return;
			case 6:
				if(Backdrop.image != null) {
					graphics.drawImage(Backdrop.image, 0, 0, 0);
				}

				helpScreen.drawScreen(graphics);
				return;
			case 7:
				if(Backdrop.image != null) {
					graphics.drawImage(Backdrop.image, 0, 0, 0);
				}

				rankingScreen.drawScreen(graphics);
			default:
				return;
		}
	}

	/**
	 * Every branch returns false; states 0 and -1 ignore keys.
	 */
	public final boolean keyPressed(int keyCode) {
		switch(GameConfig.currentState) {
			case 1:
				soundPromptScreen.handleKey(keyCode);
				return false;
			case 2:
				menuScreen.handleKey(keyCode);
				return false;
			case 3:
				gameScreen.keyPressed(keyCode);
				return false;
			case 4:
				pauseScreen.handleKey(keyCode);
				return false;
			case 5:
				settingsScreen.handleKey(keyCode);
				return false;
			case 6:
				helpScreen.handleKey(keyCode);
				return false;
			case 7:
				rankingScreen.handleKey(keyCode);
			default:
				return false;
		}
	}

	/**
	 * Only gameplay gets key releases, which GameplayScreen uses to clear steering.
	 */
	public final boolean keyReleased(int keyCode) {
		switch(GameConfig.currentState) {
			case 3:
				gameScreen.keyReleased(keyCode);
		}

		return false;
	}

	/**
	 * Always reports true, even when the current state has no pointer handler.
	 */
	public final boolean pointerPressed(int x, int y) {
		switch(GameConfig.currentState) {
			case 1:
				soundPromptScreen.handlePointer(x, y);
				break;
			case 2:
				menuScreen.handlePointer(x, y);
				break;
			case 3:
				gameScreen.pointerPressed(x, y);
				break;
			case 4:
				pauseScreen.handlePointer(x, y);
				break;
			case 5:
				settingsScreen.handlePointer(x, y);
				break;
			case 6:
				helpScreen.handlePointer(x, y);
				break;
			case 7:
				rankingScreen.handlePointer(x, y);
		}

		return true;
	}

	/**
	 * Drags reach only gameplay, where they clear steering.
	 */
	public final boolean pointerDragged(int x, int y) {
		switch(GameConfig.currentState) {
			case 3:
				gameScreen.pointerDragged(x, y);
		}
		return true;
	}
}
