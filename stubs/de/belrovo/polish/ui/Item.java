// Stand-in for the J2ME Polish UI library (not served by any registry): only the members the parts call.
package de.belrovo.polish.ui;

/** Marks the stand-in items; each one is also the matching javax.microedition.lcdui item. */
public interface Item {
}
