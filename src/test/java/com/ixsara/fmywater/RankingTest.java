/*
 * Runs the MIDlet on a file record store under a temporary home and fills the ranking through real
 * runs. A second JVM is then started on the same files to read the ranking back. The order
 * annotations are needed because the second test counts on the first leaving the menu open.
 */
package com.ixsara.fmywater;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.ixsara.core.GameConfig;

/** The ranking, and the scores the run saves, kept in a record store on disk between starts. */
@TestMethodOrder(OrderAnnotation.class)
class RankingTest {
	@TempDir
	static Path home;

	@BeforeAll
	static void startTheMidletOnAnEmptyStore() {
		// Must come before Host.start, so that the file store lands in the empty temporary
		// directory that the second JVM is also pointed at.
		System.setProperty("user.home", home.toString());
		Host.start("--rms", "file");
		Host.toMenu();
	}

	private static String[] openRanking() {
		Host.openItem(1);
		assertEquals(7, GameConfig.currentState);
		return WaterGameRouter.rankingScreen.entries;
	}

	/**
	 * Builds the expected row text for ranks 1 and up, in the order of the scores given.
	 */
	private static String[] rows(List<Integer> scores) {
		String[] rows = new String[scores.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = "第" + (i + 1) + "名    :" + scores.get(i);
		}
		return rows;
	}

	@Test
	@Order(1)
	void rankingShowsTenDefaultRowsScrollsAndGoesBack() {
		// With nothing saved, the ranking shows ten default rows of 9999 each.
		assertArrayEquals(rows(Collections.nCopies(10, 9999)), openRanking());
		Object ranking = WaterGameRouter.rankingScreen;
		Host.key(Host.DOWN);
		Host.waitFor("the rows to scroll up", () -> (Integer) Host.field(ranking, "scrollTop") < -10);
		Host.tap(120, 50);
		Host.waitFor("a tap on the top third to scroll them back", () -> (Integer) Host.field(ranking, "scrollTop") == 0);
		Host.key(Host.RIGHT_SOFT);
		assertEquals(2, GameConfig.currentState);
	}

	@Test
	@Order(2)
	void savedDistancesRankBestFirstTenStayAndOutliveARestart() throws Exception {
		GameplayScreen screen = WaterGameRouter.gameScreen;
		List<Integer> saved = new ArrayList<>();
		// Eleven runs, one more than the ranking keeps. Each run ends on an obstacle, and the tap
		// at the screen's centre saves its distance and returns to the menu.
		for (int i = 0; i < 11; i++) {
			Host.openItem(0);
			Host.waitFor("the run", () -> screen.game != null && screen.runner != null);
			Host.steerIntoObstacle(screen);
			saved.add(screen.distance);
			Host.tap(120, 160);
			assertEquals(2, GameConfig.currentState);
		}

		// Sorting best first means the ten expected rows drop the lowest of the eleven distances.
		saved.sort((a, b) -> b - a);
		String[] expected = rows(saved.subList(0, 10));
		assertArrayEquals(expected, openRanking());
		Host.key(Host.LEFT_SOFT);

		// A fresh JVM shares no statics with this one, so the rows it prints can only come from
		// the files on disk. Its stderr is merged into its output, and only lines that open with
		// the row text's first character are counted.
		Process restart = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + home, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
				RankingTest.class.getName()).redirectErrorStream(true).start();
		List<String> shown = new ArrayList<>();
		try (BufferedReader out = new BufferedReader(new InputStreamReader(restart.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = out.readLine()) != null;) {
				if (line.startsWith("第")) {
					shown.add(line);
				}
			}
		}
		assertTrue(restart.waitFor(60, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(expected), shown, "the ranking after the MIDlet starts again");
	}

	/** The second start: opens the ranking on the same record store and prints its rows. */
	public static void main(String[] args) {
		Host.start("--rms", "file");
		Host.toMenu();
		for (String row : openRanking()) {
			System.out.println(row);
		}
		// Ends the child JVM so waitFor returns, whatever threads the emulator still has running.
		System.exit(0);
	}
}
