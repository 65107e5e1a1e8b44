package unnamed;

import com.ixsara.core.GameConfig;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Holds the game's one music Player. A device without sound leaves it null or failing; every
 * failure is printed and the game goes on.
 */
public final class MusicManager {
	private static Player player = null;

	/**
	 * Makes the Player from that MIDI resource, set to loop and to start at startTime
	 * microseconds.
	 */
	public final void load(String path, long startTime) {
		try {
			player = Manager.createPlayer(MusicManager.class.getResourceAsStream(path), "audio/midi");
			player.realize();
			player.setLoopCount(-1);
			player.setMediaTime(startTime);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static Player getPlayer() {
		return player;
	}

	public static void play() {
		try {
			if (player != null) {
				player.start();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the music when GameConfig.musicEnabled is set and stops it when not.
	 */
	public final void applySetting() {
		if (GameConfig.musicEnabled) {
			play();
			return;
		}

		try {
			if (player != null) {
				player.stop();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
