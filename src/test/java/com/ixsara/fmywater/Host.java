package com.ixsara.fmywater;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.ixsara._model.NinjaMIDlet;
import com.ixsara.core.GameConfig;

import unnamed.Piece;

/**
 * Starts NinjaMIDlet in the headless MicroEmulator of this JVM, as the phone's application
 * manager does, and hands it keys and taps through the emulator's display.
 */
final class Host {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static NinjaMIDlet midlet;

	/** Starts the MIDlet with in-memory record stores, or with the extra host arguments given. */
	static void start(String... hostArgs) {
		List<String> args = new ArrayList<>(Arrays.asList("--resizableDevice", "240", "320", "--appclassloader", "system"));
		args.addAll(Arrays.asList(hostArgs.length == 0 ? new String[] {"--rms", "memory"} : hostArgs));
		args.add(NinjaMIDlet.class.getName());
		Thread host = new Thread(() -> Headless.main(args.toArray(new String[0])));
		host.setDaemon(true);
		host.start();
		waitFor("the MIDlet's canvas", () -> MIDletBridge.getCurrentMIDlet() instanceof NinjaMIDlet
				&& display().getCurrent() != null);
		midlet = (NinjaMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "waited in vain for " + what);
			sleep(5);
		}
	}

	static void waitForState(int state) {
		waitFor("state " + state, () -> GameConfig.currentState == state);
	}

	/** Runs the action on the emulator's event thread, between frames, and waits for it. */
	static void onEventThread(Runnable action) {
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(() -> {
			action.run();
			done.countDown();
		});
		try {
			assertTrue(done.await(10, TimeUnit.SECONDS), "event thread stuck");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until every event handed to the emulator so far is handled. */
	static void settle() {
		onEventThread(() -> {});
	}

	static void press(int key) {
		display().keyPressed(key);
		settle();
	}

	static void release(int key) {
		display().keyReleased(key);
		settle();
	}

	static void key(int key) {
		press(key);
		release(key);
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	static void drag(int x, int y) {
		display().pointerDragged(x, y);
		settle();
	}

	/** Answers the sound prompt with no, if it is showing, and waits for the main menu. */
	static void toMenu() {
		waitFor("the sound prompt or the menu", () -> GameConfig.currentState == 1 || GameConfig.currentState == 2);
		if (GameConfig.currentState == 1) {
			key(RIGHT_SOFT);
		}
		waitForState(2);
	}

	/** From the main menu, selects the item by keys and opens it. */
	static void openItem(int item) {
		for (int i = 0; i < 5; i++) {
			key(LEFT);
		}
		for (int i = 0; i < item; i++) {
			key(RIGHT);
		}
		key(FIRE);
	}

	/** Steers toward the obstacle ahead, as a player would, until it ends the run. */
	static void steerIntoObstacle(GameplayScreen screen) {
		long end = System.currentTimeMillis() + 20000;
		int held = 0;
		while (!screen.gameOver) {
			assertTrue(System.currentTimeMillis() < end, "no obstacle was hit");
			Vector obstacles = (Vector) field(screen.runner, "obstacles");
			int wanted = 0;
			if (!obstacles.isEmpty()) {
				Piece piece = (Piece) obstacles.elementAt(0);
				// Near the player the road is about 160 px wide and starts about 40 px from the left.
				int centre = 40 + (piece.offset + piece.width / 2) * 160 / 240;
				wanted = screen.game.playerX < centre - 6 ? 54 : screen.game.playerX > centre + 6 ? 52 : 0;
			}
			if (wanted != held) {
				release(held);
				if (wanted != 0) {
					press(wanted);
				}
				held = wanted;
			}
			sleep(10);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** How many pixels of the last frame drawn, in the rectangle, have that colour. */
	static int count(int x, int y, int width, int height, int rgb) {
		int[] pixels = new int[width * height];
		onEventThread(() -> GameConfig.backBuffer.getRGB(pixels, 0, width, x, y, width, height));
		return (int) Arrays.stream(pixels).filter(p -> (p & 0xFFFFFF) == rgb).count();
	}

	/** Reads a field that the class keeps private. */
	static Object field(Object owner, String name) {
		try {
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			while (Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
				type = type.getSuperclass();
			}
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
