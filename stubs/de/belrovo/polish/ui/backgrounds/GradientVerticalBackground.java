// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui.backgrounds;

import de.belrovo.polish.ui.Background;

public class GradientVerticalBackground extends Background {

	public GradientVerticalBackground(int topColor, int bottomColor, int start, int end, int stroke, boolean isPercent) {
	}
}
