// Stand-in for the J2ME Polish utilities (not served by any registry): only the members the parts call.
// The .bmf font file is not read: text is drawn with an lcdui system font, so a missing file does no harm.
package de.belrovo.polish.util;

import javax.microedition.lcdui.Font;

public class BitMapFont {
	private final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

	private BitMapFont() {
	}

	public static BitMapFont getInstance(String url) {
		return new BitMapFont();
	}

	public BitMapFontViewer getViewer(String text) {
		return new BitMapFontViewer(text, font);
	}
}
