// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** A canvas that clears itself and lets the subclass draw its content in paintScreen. */
public abstract class Screen extends Canvas {

	public Screen(String title, boolean createDefaultCommands, Style style) {
		setTitle(title);
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		paintScreen(g);
	}

	protected abstract void paintScreen(Graphics g);
}
