/*
 * Holds the application's fixed set of visual styles as static constants and serves them by name,
 * along with a small image cache and a screen-switching helper. Class loading builds every Style
 * from its field initialiser in declaration order. The static block then registers each style in
 * stylesByName and stamps it with its name, so getStyle can serve lookups as soon as the class is
 * loaded. getImage creates imagesByName lazily on the first cached load, and releaseResources
 * empties it. setCurrent reads the screen that is currently showing, so that a newly shown Alert
 * with no follow-up screen returns to it. Several public static fields hold shared UI state that
 * other code assigns.
 */
package de.belrovo.polish.ui;

import de.belrovo.polish.ui.backgrounds.BorderedRoundRectBackground;
import de.belrovo.polish.ui.backgrounds.GradientVerticalBackground;
import de.belrovo.polish.ui.backgrounds.SimpleBackground;
import de.belrovo.polish.ui.backgrounds.TranslucentRoundRectBackground;
import de.belrovo.polish.ui.borders.RoundRectBorder;
import de.belrovo.polish.ui.containerviews.SlideContainerView;
import de.belrovo.polish.ui.texteffects.ShadowTextEffect;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Declared final and holds only static members, so all of its state is class-level and shared by
 * every caller in the MIDlet.
 */
public final class StyleSheet {

	/**
	 * Image cache keyed by the exact resource path passed to getImage; it stays null until the
	 * first load with cacheImage set, so every reader checks for null first.
	 */
	protected static Hashtable imagesByName;

	public static final int defaultFontColor = 0x000000;
	/**
	 * Resolved once when the class loads; with the Font constants spelled out, this is the system
	 * face in plain style at medium size.
	 */
	public static final Font defaultFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM );
	/**
	 * Both are null, so defaultStyle below is built without a background or a border.
	 */
	public static final Background defaultBackground = null;
	public static final Border defaultBorder = null;
	/**
	 * Must stay below defaultFont, defaultBackground and defaultBorder, because its initialiser
	 * reads them and static fields are initialised in textual order. The same instance is
	 * registered under "default", is returned first by getDynamicStyles and is the starting value
	 * of labelStyle.
	 */
	public static final Style defaultStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, null, defaultFont, defaultBackground, defaultBorder, null, null);
	/**
	 * The six maincommand styles differ only in the last value, an image resource path. Each
	 * passes three keys and three values in matching positions, with the same key array { 59, 7, 6
	 * } paired with 105, 2 and the path, so a change to that pairing has to be repeated in all
	 * six.
	 */
	public static final Style maincommand3Style = new Style(2, 2, 2, 2, 5, 5, 5, 5, 5, 5, 2051, 1987926, new Color(1987926, false), Font.getFont(0, 1, 8), null, null, new short[] { 59, 7, 6 }, new Object[] { new Integer(105), new Integer(2), "/help.png" });
	/**
	 * Uses the proportional face (64), bold (1) and large (16) font. Its two keys, 7 and 6, are
	 * the same trailing keys the maincommand styles use, paired here with 2 and an image path.
	 */
	public static final Style titleStyle = new Style(0, 0, 0, 5, 2, 2, 2, 2, 2, 2, 2051, 14416895, new Color(14416895, false), Font.getFont(64, 1, 16), new GradientVerticalBackground(1007355, 16777215, 0, 0, 0, false), null, new short[] { 7, 6 }, new Object[] {new Integer(2), "/icon2.png" });
	/**
	 * Many browser styles pass the single key 209 paired with Style.FALSE; the key and value
	 * arrays are always given with equal lengths, so each key lines up with the value at the same
	 * index.
	 */
	public static final Style browseroptionStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2049, 0, null, defaultFont, null, null, new short[] { 209 }, new Object[] { Style.FALSE });
	public static final Style menubarStyle = new Style(0, 0, 0, 0, 2, 2, 3, 2, 2, 2, 0, 0, null, defaultFont, new GradientVerticalBackground(1007355, 16777215, 0, 0, 0, false), null, null, null);
	public static final Style leftcommandStyle = new Style(0, 0, 0, 0, 1, 1, 3, 0, 1, 1, 0, 0, new Color(0, false), Font.getFont(0, 1, 0), null, null, new short[] { 88, 89 }, new Object[] { new ShadowTextEffect(), new Color(15658734, false) });
	public static final Style maincommand5Style = new Style(2, 2, 2, 2, 5, 5, 5, 5, 5, 5, 2051, 1987926, new Color(1987926, false), Font.getFont(0, 1, 8), null, null, new short[] { 59, 7, 6 }, new Object[] { new Integer(105), new Integer(2), "/About.png" });
	public static final Style browseroptionitemStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, null, defaultFont, null, null, new short[] { 209 }, new Object[] { Style.FALSE });
	/**
	 * Built from the same arguments as mainscreenStyle, including keys { 5, 4 } paired with
	 * "equal" and 2, but it is a separate instance and receives its own name in the static block.
	 */
	public static final Style alertStyle = new Style(0, 0, 0, 0, 5, 5, 5, 5, 5, 5, 2099, 0, null, defaultFont, new GradientVerticalBackground(1007355, 16777215, 0, 0, 100, true), null, new short[] { 5, 4 }, new Object[] { "equal", new Integer(2) });
	public static final Style mainscreen1Style = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2099, 0, null, defaultFont, new GradientVerticalBackground(10996479, 15792383, 0, 0, 100, true), null, null, null);
	public static final Style maincommand2Style = new Style(2, 2, 2, 2, 5, 5, 5, 5, 5, 5, 2051, 1987926, new Color(1987926, false), Font.getFont(0, 1, 8), null, null, new short[] { 59, 7, 6 }, new Object[] { new Integer(105), new Integer(2), "/cyc.png" });
	public static final Style alertcontentStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 1987926, new Color(1987926, false), Font.getFont(0, 1, 8), null, null, null, null);
	public static final Style maincommand1Style = new Style(2, 2, 2, 2, 5, 5, 5, 5, 5, 5, 2051, 1987926, new Color(1987926, false), Font.getFont(0, 1, 8), null, null, new short[] { 59, 7, 6 }, new Object[] { new Integer(105), new Integer(2), "/addcam.png" });
	public static final Style rssdescriptionalertStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, null, defaultFont, null, null, new short[] { 209 }, new Object[] {  Style.FALSE });
	public static final Style mainscreen2Style = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, null, Font.getFont(0, 1, 8), new GradientVerticalBackground(1007355, 16777215, 0, 0, 100, true), null, null, null);
	public static final Style maincommand4Style = new Style(2, 2, 2, 2, 5, 5, 5, 5, 5, 5, 2051, 1987926, new Color(1987926, false), Font.getFont(0, 1, 8), null, null, new short[] { 59, 7, 6 }, new Object[] { new Integer(105), new Integer(2), "/close.png" });
	public static final Style rightcommandStyle = new Style(0, 0, 0, 0, 1, 1, 3, 0, 1, 1, 2, 0, new Color(0, false), Font.getFont(0, 1, 0), null, null, new short[] { 88, 89 }, new Object[] { new ShadowTextEffect(), new Color(15658734, false) });
	public static final Style menuitemStyle = new Style(0, 0, 2, 0, 5, 2, 2, 2, 2, 2, 1, 1987926, new Color(1987926, false), Font.getFont(0, 1, 0), null, null, null, null);
	public static final Style mainscreenStyle = new Style(0, 0, 0, 0, 5, 5, 5, 5, 5, 5, 2099, 0, null, defaultFont, new GradientVerticalBackground(1007355, 16777215, 0, 0, 100, true), null, new short[] { 5, 4 }, new Object[] { "equal", new Integer(2) });
	public static final Style maincommandStyle = new Style(2, 2, 2, 2, 5, 5, 5, 5, 5, 5, 2051, 1987926, new Color(1987926, false), Font.getFont(0, 1, 8), null, null, new short[] { 59, 7, 6 }, new Object[] {new Integer(105), new Integer(2), "/camicon.png" });
	public static final Style browserStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, null, defaultFont, null, null, new short[] { 209 }, new Object[] { Style.FALSE });
	/**
	 * This same instance is returned as the second element of getDynamicStyles.
	 */
	public static final Style focusedStyle = new Style(0, 0, 0, 0, 5, 5, 5, 5, 5, 5, 2051, 1986610, new Color(1986610, false), Font.getFont(0, 1, 8), new TranslucentRoundRectBackground(838893823, 15, 15, 1986610, 2), null, null, null);
	public static final Style browserlinkfocusedStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 16711680, new Color(16711680, false), Font.getFont(0, 1, 0), null, null, new short[] { 209 }, new Object[] { Style.FALSE });
	/**
	 * Font style 3 is STYLE_BOLD (1) combined with STYLE_ITALIC (2), so this style and
	 * browsertextbolditalicStyle both render bold italic.
	 */
	public static final Style browsertextbolditalicfocusedStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 16711680, new Color(16711680, false), Font.getFont(0, 3, 0), null, null, new short[] { 209 }, new Object[] { Style.FALSE });
	public static final Style browsertextfocusedStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 16711680, new Color(16711680, false), Font.getDefaultFont(), null, null, new short[] { 209 }, new Object[] { Style.FALSE });
	public static final Style browsertextitalicfocusedStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 16711680, new Color(16711680, false), Font.getFont(0, 2, 0), null, null, new short[] { 209 }, new Object[] { Style.FALSE });
	public static final Style browsertextboldfocusedStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 16711680, new Color(16711680, false), Font.getFont(0, 1, 0), null, null, new short[] { 209 }, new Object[] { Style.FALSE });
	public static final Style browserinputfocusedStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2049, 16711680, new Color(16711680, false), Font.getDefaultFont(), null, new RoundRectBorder(1321040, 2, 10, 10), new short[] { 209 }, new Object[] { Style.FALSE });
	public static final Style menufocusedStyle = new Style(0, 0, 2, 0, 5, 2, 2, 2, 2, 2, 2049, 14416895, new Color(14416895, false), Font.getFont(0, 1, 0), new SimpleBackground(new Color(1704688, false)), null, null, null);
	/**
	 * From here on the browser styles pass their focused counterpart as the value for key 1. Those
	 * focused styles are declared above because an initialiser cannot read a static field by
	 * simple name before that field's declaration.
	 */
	public static final Style browsertextboldStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, new Color(0, false), Font.getFont(0, 1, 0), null, null, new short[] { 209, 1 }, new Object[] { Style.FALSE, browsertextboldfocusedStyle });
	public static final Style browserinputStyle = new Style(0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2049, 0, new Color(0, false), Font.getDefaultFont(), null, new RoundRectBorder(1987926, 1, 10, 10), new short[] { 209, 1 }, new Object[] { Style.FALSE, browserinputfocusedStyle });
	/**
	 * Pairs key 1 with menufocusedStyle and key 39 with a SlideContainerView. That view is created
	 * once, at class load, and is held in the value array given to this style.
	 */
	public static final Style menuStyle = new Style(2, 0, 0, 0, 2, 2, 2, 2, 2, 2, 0, 15659493, new Color(15659493, false), Font.getFont(0, 1, 0), new BorderedRoundRectBackground(14416895, 8, 8, 889489, 2), null, new short[] { 1, 39 }, new Object[] { menufocusedStyle, new SlideContainerView() });
	public static final Style browsertextbolditalicStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, new Color(0, false), Font.getFont(0, 3, 0), null, null, new short[] { 209, 1 }, new Object[] { Style.FALSE, browsertextbolditalicfocusedStyle });
	public static final Style browsertextitalicStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, new Color(0, false), Font.getFont(0, 2, 0), null, null, new short[] { 209, 1 }, new Object[] { Style.FALSE, browsertextitalicfocusedStyle });
	public static final Style browserlinkStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 255, new Color(255, false), Font.getFont(0, 1, 0), null, null, new short[] { 209, 1 }, new Object[] { Style.FALSE, browserlinkfocusedStyle });
	public static final Style browsertextStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, new Color(0, false), Font.getDefaultFont(), null, null, new short[] { 209, 1 }, new Object[] { Style.FALSE, browsertextfocusedStyle });
	public static final Style roundrecbackgroundStyle = new Style(0, 0, 0, 0, 5, 5, 5, 5, 5, 5, 2099, 0, null, defaultFont, new BorderedRoundRectBackground(14416895, 8, 8, 889489, 2), null, null, null);
	public static final Style roundrecbackground1Style = new Style(0, 0, 0, 0, 5, 5, 5, 5, 5, 5, 0, 0, null, defaultFont, new BorderedRoundRectBackground(15659493, 8, 8, 889489, 2), null, null, null);
	public static final Style textfieldStyle = new Style(0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2049, 0, new Color(0, false), Font.getDefaultFont(), null, new RoundRectBorder(1987926, 1, 10, 10), null, null);
	public static final Style alerttypeStyle = new Style(0, 0, 0, 0, 5, 5, 5, 5, 5, 5, 2099, 0, null, defaultFont, new GradientVerticalBackground(1007355, 16777215, 0, 0, 100, true), null, null, null);
	public static final Style listStyle = new Style(0, 0, 2, 0, 5, 2, 2, 2, 2, 2, 1, 1987926, new Color(1987926, false), Font.getFont(0, 1, 0), null, null, null, null);
	public static final Style successminiStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 1987926, new Color(1987926, false), Font.getFont(0, 0, 8), null, null, null, null);
	public static final Style mploginscreenstyleStyle = new Style(0, 0, 0, 0, 5, 5, 5, 5, 5, 5, 2099, 0, null, defaultFont, new GradientVerticalBackground(1007355, 16777215, 0, 0, 100, true), null, null, null);
	public static final Style mpinputstyleStyle = new Style(0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2049, 0, new Color(0, false), Font.getDefaultFont(), null, new RoundRectBorder(1987926, 1, 10, 10), null, null);
	public static final Style mperrorstyleStyle = new Style(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 16711680, new Color(16711680, false), Font.getFont(0, 1, 0), null, null, null, null);
	public static final Style mpscreenstyleStyle = new Style(0, 0, 0, 0, 5, 5, 5, 5, 5, 5, 2099, 0, null, defaultFont, new GradientVerticalBackground(10996479, 15792383, 0, 0, 100, true), null, null, null);
	public static final Style mpitemstyleStyle = new Style(0, 0, 2, 0, 5, 2, 2, 2, 2, 2, 1, 1987926, new Color(1987926, false), Font.getFont(0, 1, 0), null, null, null, null);
	public static final Style mpgaugestyleStyle = new Style(0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2051, 0, null, defaultFont, null, null, null, null);
	/**
	 * Not final and not registered in stylesByName. It starts out as the same object as
	 * defaultStyle, so reassigning it changes only this field and not what getStyle("default")
	 * returns.
	 */
	public static Style labelStyle = defaultStyle;

	/**
	 * The capacity is only a starting size, and Hashtable grows as the static block adds entries.
	 * Package-private, so code in this package can reach the table directly as well as through
	 * getStyles.
	 */
	static final Hashtable stylesByName = new Hashtable(36);
	static {
		// Every key is lower case or a digit, which matters for getStyle's lower-case fallback.
		stylesByName.put("maincommand3", maincommand3Style);
		stylesByName.put("title", titleStyle);
		stylesByName.put("browseroption", browseroptionStyle);
		stylesByName.put("menubar", menubarStyle);
		stylesByName.put("leftcommand", leftcommandStyle);
		stylesByName.put("maincommand5", maincommand5Style);
		stylesByName.put("browseroptionitem", browseroptionitemStyle);
		stylesByName.put("alert", alertStyle);
		stylesByName.put("mainscreen1", mainscreen1Style);
		stylesByName.put("maincommand2", maincommand2Style);
		stylesByName.put("alertcontent", alertcontentStyle);
		stylesByName.put("maincommand1", maincommand1Style);
		stylesByName.put("rssdescriptionalert", rssdescriptionalertStyle);
		stylesByName.put("mainscreen2", mainscreen2Style);
		stylesByName.put("maincommand4", maincommand4Style);
		stylesByName.put("rightcommand", rightcommandStyle);
		stylesByName.put("menuitem", menuitemStyle);
		stylesByName.put("mainscreen", mainscreenStyle);
		stylesByName.put("default", defaultStyle);
		stylesByName.put("maincommand", maincommandStyle);
		stylesByName.put("browser", browserStyle);
		stylesByName.put("focused", focusedStyle);
		stylesByName.put("browserlinkfocused", browserlinkfocusedStyle);
		stylesByName.put("browsertextbolditalicfocused", browsertextbolditalicfocusedStyle);
		stylesByName.put("browsertextfocused", browsertextfocusedStyle);
		stylesByName.put("browsertextitalicfocused", browsertextitalicfocusedStyle);
		stylesByName.put("browsertextboldfocused", browsertextboldfocusedStyle);
		stylesByName.put("browserinputfocused", browserinputfocusedStyle);
		stylesByName.put("menufocused", menufocusedStyle);
		stylesByName.put("browsertextbold", browsertextboldStyle);
		stylesByName.put("browserinput", browserinputStyle);
		stylesByName.put("menu", menuStyle);
		stylesByName.put("browsertextbolditalic", browsertextbolditalicStyle);
		stylesByName.put("browsertextitalic", browsertextitalicStyle);
		stylesByName.put("browserlink", browserlinkStyle);
		stylesByName.put("browsertext", browsertextStyle);
		stylesByName.put("roundrecbackground", roundrecbackgroundStyle);
		stylesByName.put("roundrecbackground1", roundrecbackground1Style);
		stylesByName.put("textfield", textfieldStyle);
		stylesByName.put("alerttype", alerttypeStyle);
		stylesByName.put("list", listStyle);
		stylesByName.put("successmini", successminiStyle);
		stylesByName.put("mploginscreenstyle", mploginscreenstyleStyle);
		stylesByName.put("mpinputstyle", mpinputstyleStyle);
		stylesByName.put("mperrorstyle", mperrorstyleStyle);
		stylesByName.put("mpscreenstyle", mpscreenstyleStyle);
		stylesByName.put("mpitemstyle", mpitemstyleStyle);
		stylesByName.put("mpgaugestyle", mpgaugestyleStyle);
		// The digit keys are extra aliases for seven of the focused styles and point at the same
		// instances as the named entries. For example, getStyle("2") and getStyle("menufocused")
		// return the same object, and that style's name stays "menufocused".
		stylesByName.put("0", browsertextboldfocusedStyle);
		stylesByName.put("1", browserinputfocusedStyle);
		stylesByName.put("2", menufocusedStyle);
		stylesByName.put("3", browsertextbolditalicfocusedStyle);
		stylesByName.put("4", browsertextitalicfocusedStyle);
		stylesByName.put("5", browserlinkfocusedStyle);
		stylesByName.put("6", browsertextfocusedStyle);
		// Names are stamped only after all the puts, once every Style exists; the digit aliases
		// and labelStyle get no assignment of their own.
		defaultStyle.name = "default";
		maincommand3Style.name = "maincommand3";
		titleStyle.name = "title";
		browseroptionStyle.name = "browseroption";
		menubarStyle.name = "menubar";
		leftcommandStyle.name = "leftcommand";
		maincommand5Style.name = "maincommand5";
		browseroptionitemStyle.name = "browseroptionitem";
		alertStyle.name = "alert";
		mainscreen1Style.name = "mainscreen1";
		maincommand2Style.name = "maincommand2";
		alertcontentStyle.name = "alertcontent";
		maincommand1Style.name = "maincommand1";
		rssdescriptionalertStyle.name = "rssdescriptionalert";
		mainscreen2Style.name = "mainscreen2";
		maincommand4Style.name = "maincommand4";
		rightcommandStyle.name = "rightcommand";
		menuitemStyle.name = "menuitem";
		mainscreenStyle.name = "mainscreen";
		maincommandStyle.name = "maincommand";
		browserStyle.name = "browser";
		focusedStyle.name = "focused";
		browserlinkfocusedStyle.name = "browserlinkfocused";
		browsertextbolditalicfocusedStyle.name = "browsertextbolditalicfocused";
		browsertextfocusedStyle.name = "browsertextfocused";
		browsertextitalicfocusedStyle.name = "browsertextitalicfocused";
		browsertextboldfocusedStyle.name = "browsertextboldfocused";
		browserinputfocusedStyle.name = "browserinputfocused";
		menufocusedStyle.name = "menufocused";
		browsertextboldStyle.name = "browsertextbold";
		browserinputStyle.name = "browserinput";
		menuStyle.name = "menu";
		browsertextbolditalicStyle.name = "browsertextbolditalic";
		browsertextitalicStyle.name = "browsertextitalic";
		browserlinkStyle.name = "browserlink";
		browsertextStyle.name = "browsertext";
		roundrecbackgroundStyle.name = "roundrecbackground";
		roundrecbackground1Style.name = "roundrecbackground1";
		textfieldStyle.name = "textfield";
		alerttypeStyle.name = "alerttype";
		listStyle.name = "list";
		successminiStyle.name = "successmini";
		mploginscreenstyleStyle.name = "mploginscreenstyle";
		mpinputstyleStyle.name = "mpinputstyle";
		mperrorstyleStyle.name = "mperrorstyle";
		mpscreenstyleStyle.name = "mpscreenstyle";
		mpitemstyleStyle.name = "mpitemstyle";
		mpgaugestyleStyle.name = "mpgaugestyle";
	}

	/**
	 * Public mutable state for the running MIDlet; nothing in this class assigns these four
	 * fields, and setCurrent uses its own display parameter, which hides the static one.
	 */
	public static Screen currentScreen;
	public static Display display;
	public static MIDlet midlet;
	public static AnimationThread animationThread;


	/**
	 * Shared command instances; in MIDP a lower priority number is more important, so OK (2) ranks
	 * ahead of Cancel (3) when both are added to one screen.
	 */
	public static final Command OK_CMD = new Command("OK", Command.OK, 2);
	public static final Command CANCEL_CMD = new Command("Cancel", Command.CANCEL, 3);
	
	/**
	 * The cache is checked whatever cacheImage says, so a path cached by an earlier call is
	 * returned even when this call passes false. A false flag only stops a newly created image
	 * from being stored.
	 */
	public static Image getImage( String imageUrl, Object dummy, boolean cacheImage) throws IOException {
		// first try the cache:
		if (imagesByName != null) {
			// Lookup uses the exact string, so "/a.png" and "a.png" are cached as two separate
			// entries.
			Image image = (Image) imagesByName.get( imageUrl );
			if ( image != null  ) {
				return image;
			}
		}
		// create the image:
		Image image = null;
		// Image.createImage throws IOException when the resource cannot be loaded. The exception
		// reaches the caller before anything is cached, so a later call tries to load the image
		// again.
		image = Image.createImage( imageUrl );
		// add it to the cache:
		if (cacheImage) {
			// The table is created on first use, so nothing is allocated until an image is cached;
			// releaseResources later empties it but keeps the table.
			if (imagesByName == null) {
				imagesByName = new Hashtable();
			}
			imagesByName.put( imageUrl , image);
		}
		return image;
	}

	/**
	 * Tries the exact name first, then the lower-cased name: getStyle("Title") misses, then finds
	 * "title". Returns null when neither form is registered, and a null name throws
	 * NullPointerException because Hashtable rejects null keys.
	 */
	public static Style getStyle(String name) {
		Style style = (Style) stylesByName.get( name );
		if (style == null) {
				// Only a lower-case retry exists, so a key containing capitals could be reached
				// only by its exact spelling; all keys registered here are lower case or digits.
				style = (Style) stylesByName.get( name.toLowerCase() );
		}
		return style;
	}
	
	/**
	 * Returns the live table, not a copy, so any entry a caller adds or removes changes what
	 * getStyle finds for everyone.
	 */
	public static Hashtable getStyles() {
		return stylesByName;
	}
	
	/**
	 * Shows nextDisplayable, first wiring an Alert to return to the screen that was showing. For
	 * example, while a ScreenChangeAnimation is moving to screen B, an Alert with no follow-up
	 * gets B as its nextDisplayable, not the animation.
	 */
	public static void setCurrent(final Display display, final Displayable nextDisplayable) {
		Displayable lastDisplayable = null;
		// Read before display.setCurrent below, so it still holds the outgoing screen. It is null
		// when nothing has been shown yet, and in that case the Alert keeps a null follow-up.
		lastDisplayable = display.getCurrent();
		if (lastDisplayable instanceof ScreenChangeAnimation) {
			// The animation is only a transition, so its target canvas is used as the screen the
			// Alert returns to.
			lastDisplayable = (Displayable) ((ScreenChangeAnimation)lastDisplayable).nextCanvas;
		}
		// Alert here is this package's Alert type, which carries the nextDisplayable field; any
		// other Displayable is shown unchanged.
		if (nextDisplayable instanceof Alert) {
			Alert alert = (Alert) nextDisplayable;
			// A follow-up already set by the caller is kept; only an empty one is filled in.
			if (alert.nextDisplayable == null) {
				alert.nextDisplayable = lastDisplayable;
			}
		}
		display.setCurrent(nextDisplayable);
	}
	
	public static void releaseResources() {
		if (imagesByName != null) {
			// Only cached images are dropped, while styles and their backgrounds stay. The emptied
			// table is reused by the next cached load.
			imagesByName.clear();
		}
	}
	
	/**
	 * Retrieves the dynamic styles.
	 * @return an array with the default and the focused style
	 */
	public static Style[] getDynamicStyles()
	{
		// A fresh array is built on each call, so a caller may alter the array itself, but its two
		// elements are the shared static instances.
		return new Style[]{defaultStyle, focusedStyle};
	}
}
