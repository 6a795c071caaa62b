// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

import javax.microedition.lcdui.Font;

/** Style values are accepted; the stand-in screens draw with the plain lcdui look. */
public class Style {
	public static final Object FALSE = Boolean.FALSE;

	public String name;

	public Style(int marginLeft, int marginRight, int marginTop, int marginBottom,
			int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
			int paddingVertical, int paddingHorizontal, int layout, int fontColor,
			Color fontColorObj, Font font, Background background, Border border,
			short[] attributeKeys, Object[] attributeValues) {
	}
}
