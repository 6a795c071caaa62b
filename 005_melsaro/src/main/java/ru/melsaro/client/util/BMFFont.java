package ru.melsaro.client.util;

import de.belrovo.polish.util.BitMapFont;
import de.belrovo.polish.util.BitMapFontViewer;

import javax.microedition.lcdui.Graphics;

/**
 * Bitmap font wrapper
 * 
 */
public class BMFFont {

	BitMapFont m_Font = null;

	/**
	 * Default constructor
	 * 
	 * @param fontURL - relative font path
	 */
	public BMFFont(String fontURL) {
		m_Font = BitMapFont.getInstance(fontURL);
	}

	/**
	 * Draw string
	 * 
	 * @param graphics
	 *            graphics
	 * @param string
	 *            string to draw
	 * @param x
	 *            Left point X
	 * @param y
	 *            TOP point Y
	 * @param orient
	 *            font alignment
	 */
	public void drawString(Graphics graphics, String string, int x, int y,
			int orient) {
		drawStringExt(graphics, string, x, y, orient, graphics.getClipWidth());
	}

	/**
	 * Draw string
	 * 
	 * @param graphics
	 *            graphics
	 * @param string
	 *            string to draw
	 * @param x
	 *            Left point X
	 * @param y
	 *            TOP point Y
	 * @param orient
	 *            font alignment
	 * @param widthBorder
	 *            width border
	 */
	public void drawStringExt(Graphics graphics, String string, int x, int y,
			int orient, int widthBorder) {
		BitMapFontViewer viewer = m_Font.getViewer(string);
		viewer.layout(widthBorder, widthBorder, 3, orient);
		viewer.paint(x, y, graphics);
	}

	/**
	 * Get height of the font
	 * 
	 * @return font height
	 */
	public int getHeight() {
		return m_Font.getViewer("q").getFontHeigth();
	}

	/**
	 * Get string width
	 * 
	 * @param string
	 *            string
	 * @return string width
	 */
	public int getStringWidth(String string) {
		BitMapFontViewer viewer = m_Font.getViewer(string);
		return viewer.getWidth();
	}
}
