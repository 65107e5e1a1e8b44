package unnamed;

import com.ixsara.core.GameConfig;
import com.ixsara.core.GameSession;

import javax.microedition.lcdui.Graphics;

/**
 * The player that TemplePainter tests obstacles against. playerX is its centre and playerY its
 * bottom; TemplePainter sets crashed on a hit, which ends the run.
 */
public final class GameState {
	public int playerWidth = 20;

	public int playerX;

	public int playerY;

	public boolean crashed;

	/* 0 none, 1 left, 2 right */
	public int steer;

	/* 每帧横向移动的像素 */
	private int steerSpeed = 4;

	public GameState() {
		reset();
	}

	public final void reset() {
		this.playerX = GameConfig.screenWidth / 2;
		this.playerY = GameConfig.screenHeight - 30;
		this.crashed = false;
		this.steer = 0;
		GameSession.score = 0;
	}

	/**
	 * While the run lasts, moves the player by steer, kept on the screen, and counts the score.
	 */
	public final void draw(Graphics g) {
		if (!this.crashed) {
			if (this.steer == 1) {
				this.playerX -= this.steerSpeed;
			} else if (this.steer == 2) {
				this.playerX += this.steerSpeed;
			}

			this.playerX = Math.max(this.playerWidth / 2, Math.min(GameConfig.screenWidth - this.playerWidth / 2, this.playerX));
			GameSession.score++;
		}

		g.setColor(this.crashed ? 0xFF0000 : 0xFFFFFF);
		g.fillRoundRect(this.playerX - this.playerWidth / 2, this.playerY - 20, this.playerWidth, 20, 8, 8);
	}
}
