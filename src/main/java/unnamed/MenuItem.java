package unnamed;

import com.ixsara.core.Sprite;

/**
 * One entry of MainMenuScreen's carousel.
 */
public final class MenuItem extends Sprite {
	public String label = null;
}
