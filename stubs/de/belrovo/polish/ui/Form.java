// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

public class Form extends javax.microedition.lcdui.Form {

	public Form(String title) {
		super(title);
	}

	public Form(String title, Style style) {
		super(title);
	}

	public int append(javax.microedition.lcdui.Item item, Style style) {
		return append(item);
	}

	public int append(String text, Style style) {
		return append(text);
	}
}
