/*
 * Drives the game's start-up through Host and checks it by sampling the back buffer. The first
 * test polls the loading screen until the state leaves -1, keeping one frame per red bar width,
 * then checks the bar's steps, where the label shows, and that every router screen and the
 * backdrop image exist. The second test has no start call of its own and relies on the first
 * having run.
 */
package com.ixsara.fmywater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.ixsara.core.GameConfig;

/** The start: NinjaMIDlet's loading steps, then the splash. */
@TestMethodOrder(OrderAnnotation.class)
class StartTest {
	/** Red pixels on the bar's row, and whether light label pixels stand just above the bar. */
	private static int[] sampleLoadingFrame() {
		// Strip of 240 by 20 pixels starting at row 300, indexed as y * 240 + x.
		int[] row = new int[240 * 20];
		GameConfig.backBuffer.getRGB(row, 0, 240, 0, 300, 240, 20);
		int bar = 0;
		int label = 0;
		for (int x = 0; x < 240; x++) {
			// Row 17 of the strip counts pixels that are pure red once alpha is masked off.
			bar += (row[17 * 240 + x] & 0xFFFFFF) == 0xFF0000 ? 1 : 0;
			for (int y = 0; y < 14; y++) {
				// A pixel is light when both green and blue have their top bit set, so each is 128
				// or more.
				label += (row[y * 240 + x] & 0x8080) == 0x8080 ? 1 : 0;
			}
		}
		return new int[] {GameConfig.currentState, bar, label};
	}

	@Test
	@Order(1)
	void loadingDrawsTenStepsBuildsEveryScreenAndHandsOverToTheSplash() {
		Host.start();
		List<int[]> frames = new ArrayList<>();
		int[] last;
		do {
			int[][] sample = new int[1][];
			// The one-slot array lets the lambda hand its result back, and stays null until the
			// back buffer exists.
			Host.onEventThread(() -> sample[0] = GameConfig.backBuffer == null ? null : sampleLoadingFrame());
			last = sample[0];
			// A frame is kept only when its bar width differs from the last kept one, so each step
			// is counted once.
			if (last != null && last[1] > 0 && (frames.isEmpty() || frames.get(frames.size() - 1)[1] != last[1])) {
				frames.add(last);
			}
		} while (last == null || last[0] == -1);

		assertEquals(0, last[0]);
		assertEquals(120, last[1], "the tenth step fills half the width");
		for (int[] frame : frames) {
			// The bar widens by 240 / 20 = 12 pixels a step, so 120 pixels gives step 10.
			int step = frame[1] / 12;
			assertEquals(step * 12, frame[1], "the bar grows by a twentieth of the width a step");
			assertEquals(step >= 1 && step <= 7, frame[2] > 0, "a label on steps 1 to 7 alone, step " + step);
		}
		assertTrue(frames.size() >= 5, "the steps are drawn one a frame: " + frames.size());
		for (String screen : new String[] {"settingsScreen", "menuScreen", "helpScreen", "gameScreen", "rankingScreen",
				"recordLoader", "soundPromptScreen", "pauseScreen", "recordStore", "soundBank"}) {
			assertNotNull(Host.field(WaterGameRouter.class, screen), screen);
		}
		assertNotNull(Backdrop.image);
	}

	@Test
	@Order(2)
	void splashShowsOverTheBackdropThenTheSoundPromptByItself() {
		Host.waitForState(0);
		long shown = System.currentTimeMillis();
		// Passes while the state is still 0 and the pixel at (2, 2) has the backdrop colour.
		Host.waitFor("the backdrop behind the splash", () -> GameConfig.currentState == 0 && Host.count(2, 2, 1, 1, 0x1E1E3C) == 1);

		Host.waitForState(1);
		assertTrue(System.currentTimeMillis() - shown > 1000, "the splash stays for a second or more");
	}
}
