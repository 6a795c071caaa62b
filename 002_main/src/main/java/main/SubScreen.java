/*
 * Declares the init, logic and render methods every sub-screen implements, plus the constants
 * shared by all screens. These are one bit per input key, screen type ids used as state values,
 * transition type ids, game buttons built from key bits, and anchors for soft key labels.
 */
package main;

import define.MainDefine;

import javax.microedition.lcdui.Graphics;

public interface SubScreen extends MainDefine {

	// key bits...
	 public static final int GAME_KEY_ANY = -1;
	 /**
	  * Each key owns one bit, from 0 to 27, so keys can be ORed into a single mask.
	  */
	 public static final int GAME_KEY_0 = 1 << 0;
	 public static final int GAME_KEY_1 = 1 << 1;
	 public static final int GAME_KEY_2 = 1 << 2;
	 public static final int GAME_KEY_3 = 1 << 3;
	 public static final int GAME_KEY_4 = 1 << 4;
	 public static final int GAME_KEY_5 = 1 << 5;
	 public static final int GAME_KEY_6 = 1 << 6;
	 public static final int GAME_KEY_7 = 1 << 7;
	 public static final int GAME_KEY_8 = 1 << 8;
	 public static final int GAME_KEY_9 = 1 << 9;
	 public static final int GAME_KEY_SHARP = 1 << 10;
	 public static final int GAME_KEY_STAR = 1 << 11;
	 public static final int GAME_KEY_UP = 1 << 12;
	 public static final int GAME_KEY_DOWN = 1 << 13;
	 public static final int GAME_KEY_LEFT = 1 << 14;
	 public static final int GAME_KEY_RIGHT = 1 << 15;
	 public static final int GAME_KEY_A = 1 << 16;
	 public static final int GAME_KEY_B = 1 << 17;
	 public static final int GAME_KEY_OK = 1 << 18;
	 public static final int GAME_KEY_SEND = 1 << 19;
	 public static final int GAME_KEY_RETURN = 1 << 20;
	 public static final int GAME_KEY_CLEAR = 1 << 21;
	 public static final int GAME_KEY_PEN = 1 << 22;
	 public static final int GAME_KEY_MENU = 1 << 23;
	 public static final int GAME_KEY_MAIL = 1 << 24;
	 public static final int GAME_KEY_SIDE_UP = 1 << 25;
	 public static final int GAME_KEY_SIDE_DOWN = 1 << 26;
	 public static final int GAME_POINTER = 1 << 27;
	 /**
	  * -1<<31 leaves only the sign bit set (0x80000000), which no other key constant uses.
	  */
	 public static final int GAME_KEY_UNKOWN = -1<<31;
	
	// ----------------------------------------------------------------------
	// screen Type...
	 public static final int SCREEN_TYPE_NONE = 0;     
	 /**
	  * Used as curState values; ScreenLogo starts at SCREEN_TYPE_NONE and switches to
	  * SCREEN_TYPE_LOGO.
	  */
	 public static final int SCREEN_TYPE_LOGO = 1;
	 public static final int SCREEN_TYPE_COVER = 2;
	 public static final int SCREEN_TYPE_HELP = 3;
	 public static final int SCREEN_TYPE_HIGHSCORE = 4;
	 public static final int SCREEN_TYPE_ABOUT = 5;
	 public static final int SCREEN_TYPE_MAIN = 6;
	 public static final int SCREEN_TYPE_OVER = 7;
	 public static final int SCREEN_TYPE_OPTION = 8;
	 public static final int SCREEN_TYPE_TITLE = 9;

	// --------------------------------------------------------------------------------------------
	// transition...

	public final static int TRANSITION_TYPE_RANDOM = -2;
	/**
	 * The negative values are special choices; the real transition types run from 0 to 6.
	 */
	public final static int TRANSITION_TYPE_NONE = -1;
	public final static int TRANSITION_TYPE_BLOCK = 0;
	public final static int TRANSITION_TYPE_CURTAIN_V = 1;
	public final static int TRANSITION_TYPE_CURTAIN_H = 2;
	public final static int TRANSITION_TYPE_ALPHA = 3;
	public final static int TRANSITION_TYPE_CIRCULARITY1 = 4;
	public final static int TRANSITION_TYPE_FENSE_H = 5;
	public final static int TRANSITION_TYPE_FENSE_V = 6;

	/**
	 * COUNT is 7, one past the last real type, so the real types span 0 to COUNT-1.
	 */
	public final static int TRANSITION_TYPE_COUNT = TRANSITION_TYPE_FENSE_V + 1;

	public final static int TRANSITION_TYPE_DEFAULT = TRANSITION_TYPE_RANDOM;

	// --------------------------------------------------------------------------------------------
	// game buttons: a direction/action key combined with its number-pad key
	public final static int GAME_BUTTON_UP = GAME_KEY_UP | GAME_KEY_2;
	/**
	 * Each of these buttons masks two key bits; for example, UP is (1<<12)|(1<<2) = 4096+4 = 4100.
	 */
	public final static int GAME_BUTTON_DOWN = GAME_KEY_DOWN | GAME_KEY_8;
	public final static int GAME_BUTTON_LEFT = GAME_KEY_LEFT | GAME_KEY_4;
	public final static int GAME_BUTTON_RIGHT = GAME_KEY_RIGHT | GAME_KEY_6;
	public final static int GAME_BUTTON_ACTION = GAME_KEY_OK | GAME_KEY_5;
	/**
	 * GAME_KEY_B is shared by NO, PAUSE and RESUME, and GAME_KEY_A by YES and MENU.
	 */
	public final static int GAME_BUTTON_YES = GAME_KEY_A;
	public final static int GAME_BUTTON_NO = GAME_KEY_B;
	public final static int GAME_BUTTON_MENU = GAME_KEY_MENU | GAME_KEY_A;
	public final static int GAME_BUTTON_PAUSE = GAME_KEY_B;
	public final static int GAME_BUTTON_RESUME = GAME_KEY_B;

	// soft key label anchors
	public final static int BUTTON_YES_POS = Graphics.BOTTOM | Graphics.LEFT;
	/**
	 * YES and MENU labels anchor at the bottom-left corner, while NO, PAUSE and RESUME labels
	 * anchor at the bottom-right.
	 */
	public final static int BUTTON_NO_POS = Graphics.BOTTOM | Graphics.RIGHT;
	public final static int BUTTON_MENU_POS = Graphics.BOTTOM | Graphics.LEFT;
	public final static int BUTTON_PAUSE_POS = Graphics.BOTTOM | Graphics.RIGHT;
	public final static int BUTTON_RESUME_POS = Graphics.BOTTOM | Graphics.RIGHT;

	// --------------------------------------------------------------------------------------------
	public void init();
	/**
	 * In ScreenLogo, init resets counters, logic advances the state and render only draws from it.
	 */
	public void logic();
	public void render(Graphics g);

}
