// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

import javax.microedition.lcdui.Command;

public class StringItem extends javax.microedition.lcdui.StringItem implements Item {

	/** The form this item was appended to, which offers its default command (see Form.offer). */
	Form form;

	private Command defaultCommand;

	private ItemCommandListener listener;

	public StringItem(String label, String text) {
		super(label, text);
	}

	public StringItem(String label, String text, Style style) {
		super(label, text);
	}

	public void setDefaultCommand(Command c) {
		super.setDefaultCommand(c);
		defaultCommand = c;
		if (form != null) {
			form.offer(this, c);
		}
	}

	/** Item commands reach the listener with this item. */
	public void setItemCommandListener(final ItemCommandListener listener) {
		this.listener = listener;
		setItemCommandListener(new javax.microedition.lcdui.ItemCommandListener() {
			public void commandAction(Command c, javax.microedition.lcdui.Item item) {
				listener.commandAction(c, StringItem.this);
			}
		});
	}

	/** As selecting the item does: its default command to its listener, with this item. */
	void fireDefaultCommand() {
		listener.commandAction(defaultCommand, this);
	}
}
