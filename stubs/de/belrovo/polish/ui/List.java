// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

import javax.microedition.lcdui.Image;

public class List extends javax.microedition.lcdui.List {

	public List(String title, int listType) {
		super(title, listType);
	}

	public List(String title, int listType, Style style) {
		super(title, listType);
	}

	public int append(String text, Image image, Style style) {
		return append(text, image);
	}
}
