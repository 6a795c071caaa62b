// Stand-in for the J2ME Polish utilities (not served by any registry): only the members the parts call.
package de.belrovo.polish.util;

public final class Debug {

	private Debug() {
	}

	/** Called when a MIDlet is destroyed; the stand-in keeps no debug log to close. */
	public static void exit() {
	}
}
