/*
 * Singleton screen that runs a state machine on GameConfig.currentState: render, keyPressed and
 * the pointer handlers each switch on that value and pass the call to one sub-screen held in a
 * static field. State -1 is a staged loader that builds those sub-screens over successive frames
 * and then moves to state 0. States 1 to 7 call their screen with no null check, so the loader
 * must have finished before any of them is entered.
 */
package com.ixsara._model;

import com.ixsara.core.GameConfig;
import com.ixsara.core.Screen;
import com.ixsara.core.SystemMidlet;

import javax.microedition.lcdui.Graphics;

import unnamed.HelpScreen;
import unnamed.MusicManager;
import unnamed.OptionsScreen;
import unnamed.PauseScreen;
import unnamed.RankingScreen;
import unnamed.RecordLoader;
import unnamed.ScoreStore;
import unnamed.SoundPromptScreen;

public final class AppRouter extends Screen {

	private static OptionsScreen settingsScreen = null;

	private static MenuScreen menuScreen = null;

	private static HelpScreen helpScreen = null;

	private static InternetScreen gameScreen = null;

	public static RankingScreen rankingScreen = null;
	
	private static RecordLoader recordLoader = null;
	
	private static SoundPromptScreen soundPromptScreen = null;

	private static PauseScreen pauseScreen = null;
	
	private static ScoreStore recordStore = null;

	private static MusicManager soundBank = null;

	/**
	 * Name handed to ScoreStore in load step 2.
	 */
	private String archiveName = "demo";

	private static AppRouter instance;

	/**
	 * Frame counter for state -1: steps 1 to 7 create components, 8 and 9 only widen the bar, and
	 * 10 ends loading.
	 */
	private int loadStep = 0;

	private AppRouter(SystemMidlet midlet) {
		super(midlet);
	}

	/**
	 * Lazily creates the one router; the midlet argument matters only on the first call, and later
	 * calls return the existing instance.
	 */
	public static AppRouter getInstance(SystemMidlet midlet) {
		if(instance == null) {
			instance = new AppRouter(midlet);
		}

		return instance;
	}

	/**
	 * Each frame starts from a black screen, so a state with no case, such as a stray value, shows
	 * only black.
	 */
	public final void render(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		switch(GameConfig.currentState) {
			case -1:
				// one component is created per frame while a progress bar is drawn
				++this.loadStep;
				graphics.setColor(0);
				graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				graphics.setColor(16711680);
				// The red bar grows by screenWidth / 20 per step: on a 240-pixel screen that is 12
				// pixels, so step 7 draws 84 and step 10 reaches 120, half the width.
				graphics.fillRect(0, GameConfig.screenHeight - 5, this.loadStep * (GameConfig.screenWidth / 20), 5);
				graphics.setColor(16777215);
				// Creation order matters: soundBank must exist before soundPromptScreen and
				// settingsScreen, and recordStore before rankingScreen.
				switch(this.loadStep) {
					case 1:
						// Anchor 36 is BOTTOM | LEFT, so each white label sits just above the
						// 5-pixel bar.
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
						rankingScreen = new RankingScreen(this.midlet, recordStore);
						break;
					case 4:
						graphics.drawString("\u521d\u59cb\u5316\u4e3b\u83dc\u5355....", 10, GameConfig.screenHeight - 5, 36);
						menuScreen = new MenuScreen(this.midlet);
						break;
					case 5:
						graphics.drawString("\u521d\u59cb\u5316\u6e38\u620f\u5185\u5bb9....", 10, GameConfig.screenHeight - 5, 36);
						gameScreen = new InternetScreen(this.midlet);
						break;
					case 6:
						graphics.drawString("\u521d\u59cb\u5316\u5e2e\u52a9....", 10, GameConfig.screenHeight - 5, 36);
						helpScreen = new HelpScreen(this.midlet);
						break;
					case 7:
						graphics.drawString("\u521d\u59cb\u5316\u8bbe\u7f6e....", 10, GameConfig.screenHeight - 5, 36);
						pauseScreen = new PauseScreen(this.midlet);
						settingsScreen = new OptionsScreen(this.midlet, soundBank);
						break;
					// At step 10 control passes to state 0 (recordLoader), and resetting loadStep
					// means a later return to state -1 runs every creation step again.
					case 10:
						System.gc();
						GameConfig.currentState = 0;
						this.loadStep = 0;
				}

				return;
			case 1:
				soundPromptScreen.drawScreen(graphics);
				return;
			case 2:
				menuScreen.drawScreen(graphics);
				return;
			case 3:
				gameScreen.render(graphics);
				return;
			case 4:
				pauseScreen.drawScreen(graphics);
				return;
			case 5:
				settingsScreen.drawScreen(graphics);
				return;
			case 6:
				helpScreen.drawScreen(graphics);
				return;
			case 7:
				rankingScreen.drawScreen(graphics);
			default:
				return;
			case 0:
				recordLoader.drawScreen(graphics);
		}
	}

	/**
	 * State 0, the loader and unknown states ignore keys, and the result is false in every case.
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
	 * Key releases reach no sub-screen here.
	 */
	public final boolean keyReleased(int keyCode) {
		return false;
	}

	/**
	 * Same dispatch as keyPressed, but it always reports true, even in states where the touch
	 * reaches no screen.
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
	 * Only the game state (3) receives drags.
	 */
	public final boolean pointerDragged(int x, int y) {
		switch(GameConfig.currentState) {
			case 3:
				gameScreen.pointerDragged(x, y);
		}
		return true;
	}
}
