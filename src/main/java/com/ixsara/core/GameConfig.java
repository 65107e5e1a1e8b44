/*
 * Global static settings and state shared by the canvas, the controller and the scenes: frame
 * pacing, screen size, fonts, labels, the current and next scene state, and the back buffer.
 */
package com.ixsara.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Game config
 * 
 */

public final class GameConfig {
    /**
     * Milliseconds per frame, so about 20 frames per second when a frame takes less.
     */
    public static int frameDelay = 50;
    /**
     * Defaults until the canvas reads the real size on its first paint.
     */
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static boolean hasPointerMotion = false;
    public static boolean offscreenEnabled = true;
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    public static boolean musicEnabled = true;
    public static String labelNo = "Нет";
    public static String labelYes = "Да";
    public static String labelBack = "Назад";

    // ---- SCENES ----
    public static byte sceneGroup = -1;
    public static byte sceneId = -1;

    // ---- BACKBUFFER ----
    public static Image backBuffer = null;
    public static byte bufferReady = 0;

    public static int margin = 50;

    public static boolean hasExtraLayer = false;

    public static boolean running = true;

    public static Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public static String okLabel = "\u597d\u7684";

    public static String noLabel = "\u4e0d\u7528";

    public static String backLabel = "\u8fd4\u56de";

    public static byte nextState = -1;

    /**
     * Starts at -1, which the controller treats as loading.
     */
    public static byte currentState = -1;

    public static Image backgroundImage = null;

    public static byte counter = 0;
}
