// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui.borders;

import de.belrovo.polish.ui.Border;

public class RoundRectBorder extends Border {

	public RoundRectBorder(int color, int borderWidth, int arcWidth, int arcHeight) {
	}
}
