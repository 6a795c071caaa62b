// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class Form extends javax.microedition.lcdui.Form {

	/** Command the form offers for an item's default command -> that item (see offer). */
	private final Hashtable itemCommands = new Hashtable();

	public Form(String title) {
		super(title);
	}

	public Form(String title, Style style) {
		super(title);
	}

	public int append(javax.microedition.lcdui.Item item) {
		if (item instanceof StringItem) {
			((StringItem) item).form = this;
		}
		return super.append(item);
	}

	public int append(javax.microedition.lcdui.Item item, Style style) {
		return append(item);
	}

	public int append(String text, Style style) {
		return append(text);
	}

	/** Commands offered for items go to the item, the others to listener. */
	public void setCommandListener(final CommandListener listener) {
		super.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				StringItem item = (StringItem) itemCommands.get(c);
				if (item != null) {
					item.fireDefaultCommand();
				} else {
					listener.commandAction(c, d);
				}
			}
		});
	}

	/**
	 * J2ME Polish lets the user select an item with commands, MicroEmulator never focuses a StringItem:
	 * the form offers its default command, labelled with the first line of the item's label.
	 */
	void offer(StringItem item, Command c) {
		String label = item.getLabel() + "\n";
		Command offered = new Command(label.substring(0, label.indexOf('\n')).trim(), Command.ITEM, c.getPriority());
		itemCommands.put(offered, item);
		addCommand(offered);
	}
}
