// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

import javax.microedition.lcdui.Image;

public class ImageItem extends javax.microedition.lcdui.ImageItem implements Item {

	public ImageItem(String label, Image image, int layout, String altText) {
		super(label, image, layout, altText);
	}
}
