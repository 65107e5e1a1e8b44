package unnamed;

import com.ixsara.core.GameConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextUtil {
	/**
	 * Draws the text in color over a one-pixel outline in the outline colour.
	 */
	public static void drawText(String text, int x, int y, int anchor, int color, int outline, Graphics g) {
		g.setColor(outline);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * Reads a UTF-8 resource into its lines, or returns null where it can't be read.
	 */
	public static String[] loadLines(String path) {
		try {
			InputStream in = TextUtil.class.getResourceAsStream(path);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			Vector lines = new Vector();
			StringBuffer line = new StringBuffer();
			int c;
			while ((c = reader.read()) != -1) {
				if (c == '\n') {
					lines.addElement(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			}
			if (line.length() > 0) {
				lines.addElement(line.toString());
			}
			reader.close();

			String[] result = new String[lines.size()];
			lines.copyInto(result);
			return result;
		} catch (Exception e) {
			System.out.println("text not loaded: " + path);
			return null;
		}
	}

	/**
	 * Draws the lines below the title row, the first at top pixels from the row's foot, and
	 * returns top moved by step. The first line stops at the title row and the last at the top
	 * of the text area, so the text never scrolls past either end.
	 */
	public static int drawScrollText(Graphics g, String[] lines, int step, int top) {
		if (lines == null) {
			return top;
		}

		int lineHeight = g.getFont().getHeight() + 2;
		int areaTop = g.getFont().getHeight() + 8;
		int areaHeight = GameConfig.screenHeight - areaTop - lineHeight - 6;

		top = Math.max(-(lines.length - 1) * lineHeight, Math.min(0, top + step));

		g.setClip(0, areaTop, GameConfig.screenWidth, areaHeight);
		for (int i = 0; i < lines.length; i++) {
			drawText(lines[i], 10, areaTop + top + i * lineHeight, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 0, g);
		}
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

		return top;
	}
}
