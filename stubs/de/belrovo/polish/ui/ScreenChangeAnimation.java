// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

/** A screen shown during a transition; nextCanvas is the screen it leads to. */
public abstract class ScreenChangeAnimation extends Canvas {
	public Displayable nextCanvas;
}
