// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui.backgrounds;

import de.belrovo.polish.ui.Background;
import de.belrovo.polish.ui.Color;

public class SimpleBackground extends Background {

	public SimpleBackground(Color color) {
	}
}
