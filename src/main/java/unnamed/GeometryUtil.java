package unnamed;

public final class GeometryUtil {
	/**
	 * Moves a quarter of the way toward target, and onto it once the gap is under 4.
	 */
	public static int approach(int current, int target) {
		int step = (target - current) / 4;
		return step == 0 ? target : current + step;
	}

	public static boolean isInRect(int px, int py, int x, int y, int width, int height) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	/**
	 * Sorts the values in place, highest first, and returns them.
	 */
	public static int[] sort(int[] values) {
		for (int i = 1; i < values.length; i++) {
			int value = values[i];
			int j = i - 1;
			for (; j >= 0 && values[j] < value; j--) {
				values[j + 1] = values[j];
			}
			values[j + 1] = value;
		}
		return values;
	}
}
