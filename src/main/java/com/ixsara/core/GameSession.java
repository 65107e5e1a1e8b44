package com.ixsara.core;

/**
 * The running score of the current run. GameState counts it up and GameplayScreen shows it.
 */
public final class GameSession {
	public static int score = 0;
}
