/*
 * Acts as one shared screen that drives a set of menu scenes, picking the active one each frame
 * from GameConfig.currentState. While that state is -1, each render call runs one step of
 * updateLoad, which builds the scenes in order and draws a progress bar, then moves to state 0 at
 * step 10. After that, render, keyPressed and the pointer methods pass each call to whichever
 * scene the state names, and scenes switch by writing GameConfig.currentState and nextState. The
 * scene references are static, so every instance shares them.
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

/**
 * Game controller
 * 
 */
public final class GameController extends Screen {
    /**
     * Every scene stays null until updateLoad reaches its step. currentState must not name a scene
     * before loading ends, or render and input calls hit a null reference.
     */
    private static OptionsScreen optionsScreen = null;
    private static MenuScreen menuScreen = null;
    private static HelpScreen helpScreen = null;
    private static InternetScreen internetScreen = null;
    public static RankingScreen rankingScreen = null;
    private static RecordLoader loadingScreen = null;
    private static SoundPromptScreen audioScreen = null;
    private static PauseScreen pauseScreen = null;
    private static ScoreStore scoreStore = null;
    private static MusicManager soundBank = null;

    private String dataFileName = "demo";
    private static GameController instance = null;

    /**
     * Creates the controller on the first call only; later calls return that same object and
     * ignore the midlet they pass.
     */
    public static GameController getInstance(SystemMidlet midlet) {
        if (instance == null)
            instance = new GameController(midlet);

        return instance;
    }

    private GameController(SystemMidlet midlet) {
        super(midlet);
    }

    /**
     * Counts loading frames; updateLoad raises it before acting, so the first call runs step 1,
     * and it is set back to 0 when loading ends.
     */
    private int loadStep = 0;

    /**
     * Runs once per frame. The screen is cleared first, so an unknown currentState shows plain black.
     */
    public final void render(Graphics g) {
        g.setColor(0); // clear screen
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        switch (GameConfig.currentState) {
            // State -1 draws no scene, because the scenes are still being built one per frame.
            case -1: // Loading scene
                updateLoad(g);
                break;
            case 0: // Loading scene
                // State 0 is the first state after loading, and keyPressed and pointerPressed have
                // no case for it, so it takes no input here.
                loadingScreen.drawScreen(g);
                break;
            case 1:
                audioScreen.drawScreen(g);
                break;
            case 2:
                menuScreen.drawScreen(g);
                break;
            case 3:
                internetScreen.render(g);
                break;
            case 4:// PAUSE
                pauseScreen.drawScreen(g);
                break;
            case 5:
                optionsScreen.drawScreen(g);
                break;
            case 6:
                helpScreen.drawScreen(g);
                break;
            case 7:// RANKING
                rankingScreen.drawScreen(g);
                break;
            default:
                break;
        }
    }

    public final boolean keyPressed(int key) {
        // States -1 and 0 have no case, so keys are dropped while loading and on the record
        // loader; the result is always false whatever the scene did.
        switch (GameConfig.currentState) {
            case 1:
                audioScreen.handleKey(key);
                break;
            case 2:
                menuScreen.handleKey(key);
                break;
            case 3:
                internetScreen.keyPressed(key);
                break;
            case 4:// PAUSE
                pauseScreen.handleKey(key);
                break;
            case 5:
                optionsScreen.handleKey(key);
                break;
            case 6:
                helpScreen.handleKey(key);
                break;
            case 7:// RANKING
                rankingScreen.handleKey(key);
                break;
            default:
                break;
        }

        return false;
    }

    public final boolean keyReleased(int key) {
        return false;
    }

    public final boolean pointerPressed(int x, int y) {
        // Same routing as keyPressed, but this method reports true for every state, including the
        // ones it ignores.
        switch (GameConfig.currentState) {
            case 1:
                audioScreen.handlePointer(x, y);
                break;
            case 2:
                menuScreen.handlePointer(x, y);
                break;
            case 3:
                internetScreen.pointerPressed(x, y);
                break;
            case 4:// PAUSE
                pauseScreen.handlePointer(x, y);
                break;
            case 5:
                optionsScreen.handlePointer(x, y);
                break;
            case 6:
                helpScreen.handlePointer(x, y);
                break;
            case 7:// RANKING
                rankingScreen.handlePointer(x, y);
                break;
        }
        return true;
    }

    public final boolean pointerReleased(int x, int y) {
        // Only state 3 gets releases; every other scene never sees them.
        switch (GameConfig.currentState) {
            case 3:
                internetScreen.pointerReleased(x, y);
                break;
        }
        return true;
    }

    /**
     * Builds one group of scenes per frame so progress is visible between steps. Order matters:
     * soundBank (step 1) must exist before audioScreen and optionsScreen (step 7), and scoreStore
     * (step 2) before rankingScreen (step 3).
     */
    private void updateLoad(Graphics g) {
        loadStep++;
        g.setColor(0); // clear screen
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        g.setColor(0xff0000);
        // The bar grows by one twentieth of the width per step: at 240 pixels that is 12 per step,
        // 84 at step 7 and 120, half the width, at step 10.
        g.fillRect(0, GameConfig.screenHeight - 5, loadStep * (GameConfig.screenWidth / 20), 5);

        g.setColor(0xffffff);

        switch (loadStep) {
            case 1:
                g.drawString("Аудио....", 10, GameConfig.screenHeight - 5,
                        Graphics.BOTTOM | Graphics.LEFT);
                soundBank = new MusicManager();
                // soundBank is handed to optionsScreen again at step 7, so both scenes act on one
                // MusicManager.
                audioScreen = new SoundPromptScreen(midlet, soundBank);
                break;
            case 2:
                g.drawString("Загрузка....", 10, GameConfig.screenHeight - 5,
                        Graphics.BOTTOM | Graphics.LEFT);
                scoreStore = new ScoreStore(dataFileName);
                loadingScreen = new RecordLoader(midlet);
                break;
            case 3:
                g.drawString("Помощь....", 10, GameConfig.screenHeight - 5,
                        Graphics.BOTTOM | Graphics.LEFT);
                rankingScreen = new RankingScreen(midlet, scoreStore);
                break;
            case 4:
                g.drawString("Меню....", 10, GameConfig.screenHeight - 5,
                        Graphics.BOTTOM | Graphics.LEFT);
                menuScreen = new MenuScreen(midlet);
                break;
            case 5:
                g.drawString("Интернет....", 10, GameConfig.screenHeight - 5,
                        Graphics.BOTTOM | Graphics.LEFT);
                internetScreen = new InternetScreen(midlet);
                break;
            case 6:
                g.drawString("Новые игры....", 10, GameConfig.screenHeight - 5,
                        Graphics.BOTTOM | Graphics.LEFT);
                helpScreen = new HelpScreen(midlet);
                break;
            case 7:
                g.drawString("Рекорды....", 10, GameConfig.screenHeight - 5,
                        Graphics.BOTTOM | Graphics.LEFT);
                pauseScreen = new PauseScreen(midlet);
                optionsScreen = new OptionsScreen(midlet, soundBank);
                break;
            // Steps 8 and 9 match no case and only lengthen the bar, so loading lasts ten frames;
            // step 10 requests garbage collection, moves to state 0 and zeroes loadStep, so a
            // later return to state -1 rebuilds from step 1.
            case 10:
                System.gc();
                GameConfig.currentState = 0;
                loadStep = 0;
            default:
                break;
        }
    }
}
