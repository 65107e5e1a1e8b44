package unnamed;

/**
 * One obstacle: the road row it stands on, and its width and left offset at full road width.
 */
public final class Piece {
	public int position;

	public int width;

	public int offset;
}
