// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

public class TextField extends javax.microedition.lcdui.TextField implements Item {

	public TextField(String label, String text, int maxSize, int constraints) {
		super(label, text, maxSize, constraints);
	}

	public TextField(String label, String text, int maxSize, int constraints, Style style) {
		super(label, text, maxSize, constraints);
	}
}
