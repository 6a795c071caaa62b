// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui.backgrounds;

import de.belrovo.polish.ui.Background;

public class BorderedRoundRectBackground extends Background {

	public BorderedRoundRectBackground(int color, int arcWidth, int arcHeight, int borderColor, int borderWidth) {
	}
}
