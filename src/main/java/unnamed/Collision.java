package unnamed;

public final class Collision {
	/**
	 * True when the two rectangles share at least one pixel. Rectangles that only touch at an
	 * edge do not overlap.
	 */
	public static boolean rectsIntersect(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
		return ax < bx + bw && bx < ax + aw && ay < by + bh && by < ay + ah;
	}
}
