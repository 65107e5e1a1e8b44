package com.ixsara.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameConfig {
	public static int margin = 50;

	public static int screenWidth = 240;

	public static int screenHeight = 320;

	public static boolean hasExtraLayer = false;

	public static boolean running = true;

	public static Font defaultFont = Font.getFont(0,0,8);

	public static boolean enabled = true;

	public static String okLabel = "\u597d\u7684";

	public static String noLabel = "\u4e0d\u7528";

	public static String backLabel = "\u8fd4\u56de";

	/**
	 * Where the next screen returns to, e.g. 3 resumes the game after pause.
	 */
	public static byte nextState = -1;

	/**
	 * -1 runs the router loading steps; 0 to 7 select a screen.
	 */
	public static byte currentState = -1;
	
	public static Image backgroundImage = null;
	
	public static byte counter = 0;
	
}
