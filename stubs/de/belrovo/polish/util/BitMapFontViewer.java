// Stand-in for the J2ME Polish utilities (not served by any registry): only the members the parts call.
package de.belrovo.polish.util;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws one text in black, wrapped at word boundaries by layout. */
public class BitMapFontViewer {
	private final String text;
	private final Font font;
	private String[] lines;
	private int paddingVertical;
	private int orientation = Graphics.LEFT;

	BitMapFontViewer(String text, Font font) {
		this.text = text == null ? "" : text;
		this.font = font;
		this.lines = new String[] { this.text };
	}

	public void layout(int firstLineWidth, int lineWidth, int paddingVertical, int orientation) {
		this.paddingVertical = paddingVertical;
		this.orientation = orientation;
		Vector result = new Vector();
		String line = "";
		int width = firstLineWidth;
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			String candidate = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && font.stringWidth(candidate) > width) {
				result.addElement(line);
				width = lineWidth;
				line = word;
			} else {
				line = candidate;
			}
			start = end + 1;
		}
		result.addElement(line);
		lines = new String[result.size()];
		result.copyInto(lines);
	}

	public void paint(int x, int y, Graphics g) {
		g.setColor(0x000000);
		g.setFont(font);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], x, y + i * (font.getHeight() + paddingVertical), Graphics.TOP | orientation);
		}
	}

	public int getFontHeigth() {
		return font.getHeight();
	}

	/** The width of the widest line. */
	public int getWidth() {
		int max = 0;
		for (int i = 0; i < lines.length; i++) {
			max = Math.max(max, font.stringWidth(lines[i]));
		}
		return max;
	}
}
