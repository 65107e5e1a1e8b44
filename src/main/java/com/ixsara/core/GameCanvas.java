/*
 * Full-screen canvas that runs its own thread calling repaint at a fixed pace. It draws one Screen
 * into an off-screen image when GameConfig.offscreenEnabled is set, and passes key and pointer
 * events on to that screen after translateKey normalizes key codes. Clearing the static running
 * flag through stop ends the loop, after which the thread tells the screen's midlet to destroy
 * itself and exit.
 */
package com.ixsara.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
	private static boolean running = true;

	private Screen screen = null;
	public static long frameTime;

	private static long frameStart;
	private static long frameEnd;

	private Graphics bufferGraphics;

	public GameCanvas(Screen screen) {
		setFullScreenMode(true);

		this.screen = screen;
		GameConfig.hasPointerMotion = hasPointerMotionEvents();

		// The thread starts at the end of the constructor, so screen is already set when run first
		// calls repaint.
		new Thread(this).start();
	}

	public final void run() {
		while (running) {
			frameStart = System.currentTimeMillis();
			repaint();
			frameEnd = System.currentTimeMillis();
			try {
				// Sleeps for what is left of frameDelay: a 12 ms pass with the default 50 sleeps
				// 38 ms, while a pass of 50 ms or more still sleeps 1 ms.
				if (frameEnd - frameStart < GameConfig.frameDelay) {
					Thread.sleep(GameConfig.frameDelay - (frameEnd - frameStart));
				} else {
					Thread.sleep(1);
				}
			} catch (InterruptedException e) {
			}
			frameTime = (frameEnd - frameStart);
		}

		// When the game ends:
		screen.midlet.destroyApp(true);
		screen.midlet.notifyDestroyed();
	}

	public static void stop() {
		running = false;
	}

	private int initStep = 0;

	public final void paint(Graphics g) {
		if (GameConfig.offscreenEnabled) {
			// A null back buffer means setup: the first paint only clears, the second creates the
			// buffer at the canvas size, and later paints take the running branch.
			if (GameConfig.backBuffer == null) { // ----- INIT -----
				g.setFont(GameConfig.font);
				g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				g.clipRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

				GameConfig.screenWidth = getWidth();
				GameConfig.screenHeight = getHeight();

				g.setColor(0); // clear screen
				g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

				switch (initStep) {
					case 1:
						GameConfig.backBuffer = Image.createImage(GameConfig.screenWidth,
								GameConfig.screenHeight);
						break;
					case 2:
						GameConfig.currentState = -1;
						break;
				}
				initStep++;
			} else { // ----- GAME RUNNING -----
				bufferGraphics = GameConfig.backBuffer.getGraphics();
				bufferGraphics.setFont(GameConfig.font);
				screen.render(bufferGraphics);

				g.drawImage(GameConfig.backBuffer, 0, 0, 0);

				// Screen size is taken from the buffer, so it stays at the size measured during
				// setup.
				GameConfig.screenWidth = GameConfig.backBuffer.getWidth();
				GameConfig.screenHeight = GameConfig.backBuffer.getHeight();
			}
		} else {
			screen.render(g);
		}
	}

	public final void keyPressed(int key) {
		screen.keyPressed(translateKey(key));
	}

	public final void keyReleased(int key) {
		screen.keyReleased(translateKey(key));
	}

	public final void pointerDragged(int x, int y) {
		int p[] = makePoint(x, y);
		screen.pointerDragged(p[0], p[1]);
	}

	public final void pointerPressed(int x, int y) {
		int p[] = makePoint(x, y);
		screen.pointerPressed(p[0], p[1]);
	}

	public final void pointerReleased(int x, int y) {
		int p[] = makePoint(x, y);
		screen.pointerReleased(p[0], p[1]);
	}

	private static int[] makePoint(int x, int y) {
		int p[] = new int[2];

		p[0] = x;
		p[1] = y;

		return p;
	}

	private int translateKey(int key) {
		// Digit, star and pound codes pass through unchanged; directions become -1 to -4, and the
		// listed device codes fold into -5 to -8, so a code of 21 that is no direction yields -6.
		if ((key >= Canvas.KEY_NUM0) && (key <= Canvas.KEY_NUM9)) {
			return key;
		} else if ((key == Canvas.KEY_STAR) || (key == Canvas.KEY_POUND)) {
			return key;
		}

		// Translate custom keys if necessary
		int gameAction = -1;

		// getGameAction can throw for a code the device does not define; the raw key is then
		// returned.
		try {
			gameAction = getGameAction(key);

			if (gameAction == Canvas.UP) {
				return -1;
			} else if (gameAction == Canvas.DOWN) {
				return -2;
			} else if (gameAction == Canvas.LEFT) {
				return -3;
			} else if (gameAction == Canvas.RIGHT) {
				return -4;
			} else {
				if ((key == -20) || (key == 20) || (key == -5) || (key == 5) || (key == 8)) {
					return -5;
				} else if ((key == -21) || (key == 21) || (key == -6) || (key == 6)) {
					return -6;
				} else if ((key == -22) || (key == 22) || (key == -7) || (key == 7)) {
					return -7;
				} else if (key == -8) {
					return -8;
				}
			}
		} catch (Exception ex) {
		}
		return key;
	}

}
