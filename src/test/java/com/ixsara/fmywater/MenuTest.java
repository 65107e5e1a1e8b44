/*
 * Drives the menu side of one running MIDlet with Host's keys and taps, then checks
 * GameConfig.currentState and the screens' private fields. Only the first test starts the MIDlet,
 * so the order annotations are needed, and each later test gets back to the menu through
 * Host.toMenu. States seen here: 1 is the sound prompt, 2 the menu, 5 options and 6 help.
 */
package com.ixsara.fmywater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.ixsara.core.GameConfig;

import unnamed.MusicManager;

/** The menu side: sound prompt, main menu, options and help, as WaterGameRouter shows them. */
@TestMethodOrder(OrderAnnotation.class)
class MenuTest {
	private static int intField(Object owner, String name) {
		return (Integer) Host.field(owner, name);
	}

	@Test
	@Order(1)
	void soundPromptYesTurnsMusicOnAndNoTurnsItOffAndBothOpenTheMenu() {
		Host.start();
		Host.waitForState(1);
		// Neither the up key nor key 48 answers the prompt.
		Host.key(Host.UP);
		Host.key(48);
		assertEquals(1, GameConfig.currentState, "other keys do nothing");

		// Key 53 answers yes. The menu opens, music is on and a Player has been loaded.
		Host.key(53);
		assertEquals(2, GameConfig.currentState);
		assertTrue(GameConfig.musicEnabled);
		assertNotNull(MusicManager.getPlayer(), "yes loads the music to play it");

		// Setting the state back to 1 brings the prompt back, so taps can answer it again without
		// a restart.
		GameConfig.currentState = 1;
		Host.tap(10, 310);
		assertEquals(2, GameConfig.currentState, "a tap on the left label is yes");
		assertTrue(GameConfig.musicEnabled);

		GameConfig.currentState = 1;
		Host.tap(232, 310);
		assertEquals(2, GameConfig.currentState, "a tap on the right label is no");
		assertFalse(GameConfig.musicEnabled);
	}

	@Test
	@Order(2)
	void mainMenuMovesTheSelectionClampedAndOpensItsItems() {
		Host.toMenu();
		Object menu = Host.field(WaterGameRouter.class, "menuScreen");
		// Each pair is a key and the index expected after it. Right, down, 54 and 56 step forward;
		// left, up, 52 and 50 step back. The index holds at 4 and at 0.
		int[][] moves = {{Host.RIGHT, 1}, {Host.DOWN, 2}, {54, 3}, {56, 4}, {Host.RIGHT, 4},
				{Host.LEFT, 3}, {Host.UP, 2}, {52, 1}, {50, 0}, {Host.UP, 0}};
		for (int[] move : moves) {
			Host.key(move[0]);
			assertEquals(move[1], intField(menu, "selectedIndex"), "after key " + move[0]);
		}

		// From index 0, two right steps reach item 2, and the left soft key opens it just as fire
		// does.
		Host.key(Host.RIGHT);
		Host.key(Host.RIGHT);
		Host.key(Host.LEFT_SOFT);
		assertEquals(5, GameConfig.currentState, "item 2 opens the options");
		Host.key(Host.RIGHT_SOFT);
		assertEquals(2, GameConfig.currentState);

		// The carousel slides over several frames, and item i sits in the middle when carouselX is
		// 120 - 80i (here -40), so the test waits for that before tapping. Tap x 200 is then 80 px
		// right of centre, on item 3.
		Host.waitFor("item 2 in the centre", () -> intField(menu, "carouselX") == 120 - 2 * 80);
		Host.tap(200, 290);
		assertEquals(3, intField(menu, "selectedIndex"), "a tap on the next item moves one step");
		assertEquals(2, GameConfig.currentState);
		Host.waitFor("item 3 in the centre", () -> intField(menu, "carouselX") == 120 - 3 * 80);
		Host.tap(120, 290);
		assertEquals(6, GameConfig.currentState, "a tap on the selected item opens it");
		Host.key(Host.LEFT_SOFT);
		assertEquals(2, GameConfig.currentState);
	}

	@Test
	@Order(3)
	void optionsToggleMusicAndBackReturnsToTheMenu() {
		Host.toMenu();
		Host.openItem(2);
		assertEquals(5, GameConfig.currentState);
		boolean music = GameConfig.musicEnabled;
		// Key 52 and a tap at the middle of the screen both flip the setting.
		Host.key(52);
		assertEquals(!music, GameConfig.musicEnabled);
		Host.tap(120, 150);
		assertEquals(music, GameConfig.musicEnabled, "a tap toggles too");
		Host.key(48);
		assertEquals(music, GameConfig.musicEnabled, "an unlisted key does nothing");
		Host.tap(232, 310);
		assertEquals(2, GameConfig.currentState, "the back label returns to the menu");
	}

	@Test
	@Order(4)
	void helpSwitchesItsThreeTabsScrollsAndGoesBack() {
		Host.toMenu();
		Host.openItem(3);
		assertEquals(6, GameConfig.currentState);
		Object help = Host.field(WaterGameRouter.class, "helpScreen");
		for (String text : new String[] {"introLines", "controlLines", "aboutLines"}) {
			assertTrue(((String[]) Host.field(help, text)).length > 3, text);
		}

		// Right and left move the tab by one, and it holds at 2 at the right end.
		int[][] tabs = {{Host.RIGHT, 1}, {Host.RIGHT, 2}, {Host.RIGHT, 2}, {Host.LEFT, 1}};
		for (int[] move : tabs) {
			Host.key(move[0]);
			assertEquals(move[1], intField(help, "tabIndex"));
		}

		// Scrolling runs over frames, so each check waits. Up, or a tap on the upper half, moves
		// the text up (scrollTop below 0); down, or a tap on the lower half, brings it back to 0.
		Host.key(Host.UP);
		Host.waitFor("the text to scroll up", () -> intField(help, "scrollTop") < -20);
		Host.tap(120, 250);
		Host.waitFor("a tap on the lower half to scroll it back to its start", () -> intField(help, "scrollTop") == 0);
		Host.tap(120, 100);
		Host.waitFor("a tap on the upper half to scroll it up", () -> intField(help, "scrollTop") < 0);
		Host.key(Host.DOWN);
		Host.waitFor("the down key to scroll it back", () -> intField(help, "scrollTop") == 0);

		Host.tap(20, 5);
		assertEquals(0, intField(help, "tabIndex"), "a tap on the first tab");
		Host.tap(200, 5);
		assertEquals(2, intField(help, "tabIndex"), "a tap on the third tab");
		Host.tap(232, 310);
		assertEquals(2, GameConfig.currentState, "the back label returns to the menu");
	}
}
