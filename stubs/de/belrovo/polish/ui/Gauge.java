// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

public class Gauge extends javax.microedition.lcdui.Gauge implements Item {

	public Gauge(String label, boolean interactive, int maxValue, int initialValue, Style style) {
		super(label, interactive, maxValue, initialValue);
	}
}
