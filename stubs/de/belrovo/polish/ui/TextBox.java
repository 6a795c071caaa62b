// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

public class TextBox extends javax.microedition.lcdui.TextBox {

	public TextBox(String title, String text, int maxSize, int constraints) {
		super(title, text, maxSize, constraints);
	}
}
