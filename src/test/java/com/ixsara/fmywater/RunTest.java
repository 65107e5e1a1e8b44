/*
 * Plays runs on one MIDlet that startTheMidlet starts for the whole class, reading
 * GameplayScreen's game and runner fields and counting pixels of the back buffer. The tests carry
 * no order, so each begins with newGame, which leaves whatever state the last test left behind.
 * The last test builds its own GameState and TemplePainter and paints one frame by hand instead.
 */
package com.ixsara.fmywater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ixsara.core.GameConfig;
import com.ixsara.core.GameSession;

import unnamed.GameState;
import unnamed.Piece;
import unnamed.TemplePainter;

/** The run: new game, scrolling, steering, obstacles, game over and pause. */
class RunTest {
	private static GameplayScreen screen;

	@BeforeAll
	static void startTheMidlet() {
		Host.start();
		Host.toMenu();
		screen = WaterGameRouter.gameScreen;
	}

	/** From wherever the last test left the game, back to the menu and into a new run. */
	private static void newGame() {
		if (GameConfig.currentState == 3) {
			// In a run (state 3), any key leaves a finished game, while the right soft key pauses
			// a live one. From the pause (state 4), the left soft key goes to the menu.
			Host.key(screen.gameOver ? 48 : Host.RIGHT_SOFT);
		}
		if (GameConfig.currentState == 4) {
			Host.key(Host.LEFT_SOFT);
		}
		Host.toMenu();
		Host.openItem(0);
		assertEquals(3, GameConfig.currentState);
		// The run's objects may still be null right after the state switch, so the test waits for
		// them.
		Host.waitFor("the run to be built", () -> screen.game != null && screen.runner != null);
	}

	/** Holds a steering key until the player stands at the screen's edge, off the road. */
	private static void holdToEdge(int key, int edgeX) {
		Host.press(key);
		// GameState keeps playerX between 10 and 230, half its 20 px width in from each edge of
		// the 240 px screen, so holding a key ends exactly there.
		Host.waitFor("the player at x " + edgeX, () -> screen.game.playerX == edgeX);
	}

	private static Vector storedScores() throws Exception {
		// Empty defaults make an empty store read as an empty Vector, so comparing a read before
		// and after shows whether anything was saved.
		return WaterGameRouter.recordStore.readScores(new Vector(), 10);
	}

	@Test
	void newGameStartsFromZeroAlsoAfterAnEarlierRun() {
		newGame();
		holdToEdge(52, 10);
		Host.waitFor("the run to go on", () -> screen.runner.scrollPos > 60 && GameSession.score > 30);
		Host.key(Host.RIGHT_SOFT);
		Host.key(Host.LEFT_SOFT);
		assertEquals(2, GameConfig.currentState);

		Host.openItem(0);
		// Checked on the event thread, between frames. The small bounds allow for the few frames
		// the new run has already drawn. Key 52, still held from holdToEdge, does not carry over
		// into steer.
		Host.onEventThread(() -> {
			assertEquals(3, GameConfig.currentState);
			assertTrue(screen.runner.scrollPos < 10, "road reset: " + screen.runner.scrollPos);
			assertTrue(GameSession.score < 5, "score reset: " + GameSession.score);
			assertTrue(screen.distance < 2);
			assertEquals(120, screen.game.playerX);
			assertEquals(0, screen.game.steer);
		});
	}

	@Test
	void runScrollsSpeedsUpAndCountsDistanceAndScoreAtTheTop() {
		newGame();
		holdToEdge(52, 10);
		int scrolled = screen.runner.scrollPos;
		int score = GameSession.score;
		Host.waitFor("the road to scroll and the score to count", () -> screen.runner.scrollPos > scrolled + 20
				&& GameSession.score > score + 10);
		// Both values are read between frames, so they belong to the same frame. Distance is
		// scrollPos / 5; for example, 300 gives 60.
		Host.onEventThread(() -> assertEquals(screen.runner.scrollPos / 5, screen.distance));
		assertEquals(2, Host.field(screen.runner, "scrollSpeed"));

		// Jumping to 5990 skips the wait. Speed is 2 at the start and 4 once past 6000, that is 2
		// plus 6000 / 3000.
		Host.onEventThread(() -> screen.runner.scrollPos = 5990);
		Host.waitFor("the run past 6000", () -> screen.runner.scrollPos > 6000);
		assertEquals(4, Host.field(screen.runner, "scrollSpeed"), "speed rises by one every 3000");
		assertTrue(Host.count(0, 0, 60, 15, 0xFFFFFF) > 0, "the score at the top left");
		assertTrue(Host.count(170, 20, 50, 15, 0xFFFFFF) > 0, "the distance at the top right");
	}

	@Test
	void steeringMovesWhileHeldStopsOnReleaseAndFollowsTouches() {
		newGame();
		Host.press(54);
		Host.waitFor("the player to move right", () -> screen.game.playerX > 130);
		Host.release(54);
		int x = screen.game.playerX;
		Host.sleep(150);
		assertEquals(x, screen.game.playerX, "release stops the player");

		// A tap presses and releases, yet steer stays set; only the drag clears it.
		Host.tap(30, 150);
		assertEquals(1, screen.game.steer, "a touch on the left half");
		Host.drag(30, 160);
		assertEquals(0, screen.game.steer, "a drag clears it");
		Host.tap(200, 150);
		assertEquals(2, screen.game.steer, "a touch on the right half");
		Host.drag(200, 160);
		assertEquals(0, screen.game.steer);

		newGame();
		holdToEdge(Host.LEFT, 10);
		Host.sleep(150);
		assertEquals(10, screen.game.playerX, "kept on the screen at the left");
		newGame();
		holdToEdge(Host.RIGHT, 230);
		Host.sleep(150);
		assertEquals(230, screen.game.playerX, "kept on the screen at the right");
	}

	@Test
	void hittingAnObstacleEndsTheRunThenAKeyLeavesAndATapSaves() throws Exception {
		newGame();
		Host.steerIntoObstacle(screen);
		assertTrue(screen.game.crashed);
		int distance = screen.distance;
		assertTrue(distance > 0);
		Host.waitFor("the game-over text", () -> Host.count(40, 100, 160, 35, 0xFFFFFF) > 20);
		Vector before = storedScores();
		// A key leaves the game-over screen without saving, while a tap saves the distance as
		// text; both return to the menu.
		Host.key(48);
		assertEquals(2, GameConfig.currentState, "any key returns to the menu");
		assertEquals(before, storedScores(), "without saving");

		newGame();
		Host.steerIntoObstacle(screen);
		String saved = String.valueOf(screen.distance);
		Host.tap(120, 160);
		assertEquals(2, GameConfig.currentState, "a tap returns to the menu");
		assertTrue(storedScores().contains(saved), "and saves " + saved + ": " + storedScores());
	}

	@Test
	void pauseSavesNothingAndReturnsToTheRunOrTheMenu() throws Exception {
		newGame();
		holdToEdge(52, 10);
		Host.waitFor("some distance", () -> screen.distance > 10);
		Vector before = storedScores();
		// A tap on the bottom-right corner pauses. In the pause, the box at x 200 and the right
		// soft key resume from where the road stood, while the box at x 50 and the left soft key
		// go to the menu. None of these saves.
		Host.tap(230, 300);
		assertEquals(4, GameConfig.currentState, "a tap on the bottom-right corner pauses");
		int paused = screen.runner.scrollPos;
		assertEquals(before, storedScores(), "the unfinished run is not saved");
		Host.sleep(150);
		assertEquals(paused, screen.runner.scrollPos, "the run waits");

		Host.tap(200, 300);
		assertEquals(3, GameConfig.currentState, "the right box returns to the run");
		Host.waitFor("the run to go on", () -> screen.runner.scrollPos > paused);
		assertTrue(screen.runner.scrollPos < paused + 30, "where it was");
		Host.key(Host.LEFT_SOFT);
		Host.key(Host.RIGHT_SOFT);
		assertEquals(3, GameConfig.currentState, "the right soft key returns to the run");
		Host.key(Host.RIGHT_SOFT);
		Host.key(Host.LEFT_SOFT);
		assertEquals(2, GameConfig.currentState, "the left soft key goes to the menu");
		Host.openItem(0);
		Host.key(Host.RIGHT_SOFT);
		Host.tap(50, 300);
		assertEquals(2, GameConfig.currentState, "the left box goes to the menu");
		assertEquals(before, storedScores(), "nor when it is left");
	}

	@Test
	void theRoadEndsTheRunWhenThePlayerOverlapsTheObstacleByAPixel() {
		// Row 27 ahead, with the road straight, spans x 41 to 200; the obstacle there spans 100 to 139.
		int[][] players = {{120, 1}, {91, 1}, {90, 0}, {148, 1}, {149, 0}};
		// Each case is a playerX and whether it crashes, one pixel apart at each side: 91 hits and
		// 90 misses, 148 hits and 149 misses.
		for (int[] player : players) {
			// A fresh GameState and TemplePainter for each case, so one crash cannot carry over;
			// the constructor also zeroes the shared GameSession.score. Painting one frame onto a
			// spare image runs the collision test.
			GameState game = new GameState();
			TemplePainter road = new TemplePainter(game);
			road.scrollPos = 100;
			Piece piece = new Piece();
			piece.position = 101 + 27;
			piece.width = 60;
			piece.offset = 90;
			((Vector) Host.field(road, "obstacles")).addElement(piece);
			game.playerX = player[0];
			road.paint(Image.createImage(240, 320).getGraphics());
			assertEquals(player[1] == 1, game.crashed, "player at x " + player[0]);
		}
	}
}
