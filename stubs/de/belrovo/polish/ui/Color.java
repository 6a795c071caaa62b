// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

public class Color {

	public Color(int argb, boolean isDynamic) {
	}
}
