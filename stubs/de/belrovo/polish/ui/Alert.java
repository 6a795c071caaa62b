// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class Alert extends javax.microedition.lcdui.Alert {
	/** The screen shown when the alert is dismissed. */
	public Displayable nextDisplayable;

	public Alert(String title, String text, Image image, AlertType type) {
		super(title, text, image, type);
	}

	public Alert(String title, String text, Image image, AlertType type, Style style) {
		super(title, text, image, type);
	}

	public static void setCurrent(Display display, Alert alert, Displayable next) {
		alert.nextDisplayable = next;
		display.setCurrent(alert, next);
	}
}
