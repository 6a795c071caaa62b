// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

import javax.microedition.lcdui.Command;

public class StringItem extends javax.microedition.lcdui.StringItem implements Item {

	public StringItem(String label, String text) {
		super(label, text);
	}

	public StringItem(String label, String text, Style style) {
		super(label, text);
	}

	/** Item commands reach the listener with this item. */
	public void setItemCommandListener(final ItemCommandListener listener) {
		setItemCommandListener(new javax.microedition.lcdui.ItemCommandListener() {
			public void commandAction(Command c, javax.microedition.lcdui.Item item) {
				listener.commandAction(c, StringItem.this);
			}
		});
	}
}
