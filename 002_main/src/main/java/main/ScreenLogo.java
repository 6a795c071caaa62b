/*
 * Runs the start-up logo sequence as a sub-screen. The constructor loads the sounds from one pack
 * and the logo images from another. logic() steps a small state machine held in curState and
 * eventTimes, and render(g) draws whatever that state calls for without changing it. The sequence
 * shows the title, then waits for a yes or no answer that sets the sound volume. It then plays a
 * three-slot spinning-reel animation whose slots settle middle, left, then right, and finally
 * calls GameScreen.changeSubScreen(2). All timing is counted in logic() calls, so render only
 * reflects progress already made by logic.
 */
package main;

import SyvoNex.sound.IASoundPlayer;
import SyvoNex.tools.IAUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenLogo implements SubScreen {

	// switch logo on or off...
	private final static boolean IS_SHOW_LOGO = true;

	private int logoTimer = 0;

	/**
	 * Images are stored in pack order. render indexes them with the LOGO_IMG_* constants up to
	 * LOGO_IMG_GAME, so the logo pack must supply at least 13 images.
	 */
	private Image[] rollLogo;

	/**
	 * Current step of the sequence, one of the EVENT_BY_* values; it starts at 0 and only ever
	 * moves forward.
	 */
	private int eventTimes;

	/**
	 * Frame counter shared by the pre-spin pause and the spin. It is reset to 0 when each of those
	 * steps ends, and render reads it to decide which slots are still spinning.
	 */
	private int timerMix;
	/**
	 * Current reel frame, 0 to 2, of the left (mix_1), middle (mix_2) and right (mix_3) slots;
	 * render adds it to LOGO_IMG_ROLL_1 to pick one of the three roll images.
	 */
	private int mix_1;
	private int mix_2;
	private int mix_3;

	

	/**
	 * Length of the pre-spin pause: the post-increment test passes on the 11th call, when timerMix
	 * was still 10.
	 */
	private static final int START_MIX_TIMER = 10;
	private static final int START_MIX_1_TIMER = 4;
	private static final int START_MIX_2_TIMER = 8;
	private static final int START_MIX_3_TIMER = 12;

	/**
	 * Compared only in render. The middle reel is drawn for timerMix 1 to 14, the left for 5 to 18
	 * and the right for 9 to 22, and each slot's final image appears from 15, 19 and 23
	 * respectively.
	 */
	private static final int END_MIX_1_TIMER = 14;
	private static final int END_MIX_2_TIMER = 18;
	private static final int END_MIX_3_TIMER = 22;
	private static final int END_MIX_TIMER = 32;

	private static final int EVENT_BY_GAMELOGO = 0;
	private static final int EVENT_BY_GAMESOUND = 1;
	private static final int EVENT_BY_GAME_MIX_BEFOR = 2;
	private static final int EVENT_BY_GAME_MIX = 3;
	private static final int EVENT_BY_GAME_MIX_AFTER = 4;
	
	
	/**
	 * Indices into rollLogo. The three ROLL images must be consecutive, because render selects
	 * them as LOGO_IMG_ROLL_1 plus an offset of 0 to 2.
	 */
	private static final byte LOGO_IMG_TITLE = 0;
	private static final byte LOGO_IMG_FRAME = 1;
	private static final byte LOGO_IMG_YES = 2;
	private static final byte LOGO_IMG_NO = 3;
	private static final byte LOGO_IMG_SOUND = 4;
	private static final byte LOGO_IMG_ROLL_1 = 5;
	private static final byte LOGO_IMG_ROLL_2 = 6;
	private static final byte LOGO_IMG_ROLL_3 = 7;
	private static final byte LOGO_IMG_FINGER = 8;
	
	private static final byte LOGO_IMG_COMPANY = 9;
	private static final byte LOGO_IMG_CP = 10;
	private static final byte LOGO_IMG_CHINA = 11;
	private static final byte LOGO_IMG_GAME = 12;

	private static final int DELAY = 20;
	private final static boolean INPUT_ENABLE = false;

	private int logoCount;
	/**
	 * Counts every logic() call, including the first one spent in SCREEN_TYPE_NONE.
	 */
	private int timer;

	private String LOGO_PAK_PATH = "/logo.pak";
	
	/**
	 * Holds a SCREEN_TYPE_* value; it starts at SCREEN_TYPE_NONE (0).
	 */
	public int curState;
 
	/**
	 * Each pack is opened, read by index and closed before the next one is opened. Sound 6 is the
	 * only one added with 1 instead of -1, and it is the one played before the spin.
	 */
	public ScreenLogo() {

		GameScreen.TIMER_PRE_FRAME = 100;

		IAUtil.openPack("/music.pak");

		// sounds...
		for (int i = 0; i < 7; i++) {
			IASoundPlayer.AddSound(i, i == 6 ? 1 : -1);
		}
		// Sound starts muted; the yes or no answer in logic sets the real volume.
		Screen_Main.sound_volume = 0;		
		IASoundPlayer.setVolume(Screen_Main.sound_volume);
		IAUtil.closePack();
		IASoundPlayer.stop();

		// logo....
		logoCount = IAUtil.openPack(LOGO_PAK_PATH);

		rollLogo = new Image[logoCount];
 
		for (int i = 0; i < logoCount; i++) {			
			rollLogo[i] = IAUtil.loadImage(i);
		}
		IAUtil.closePack();
	}

	/**
	 * Clears only the two timers; curState, eventTimes, timerMix and the mix values keep whatever
	 * they held.
	 */
	public void init() {
		logoTimer = 0;
		timer = 0;
	}

	public void logic() {
		switch (curState) {
		case SCREEN_TYPE_NONE:
			curState = SCREEN_TYPE_LOGO;
			break;
		case SCREEN_TYPE_LOGO:
			if (IS_SHOW_LOGO) {
				switch (eventTimes) {
				case EVENT_BY_GAMELOGO:

					// This is an equality test, so the title step ends only on the call where
					// timer is exactly 20. That is the 20th call after the one spent leaving
					// SCREEN_TYPE_NONE.
					if (timer == 20) {
						eventTimes = EVENT_BY_GAMESOUND;
					}

					break;

				case EVENT_BY_GAMESOUND:

					if (eventTimes == EVENT_BY_GAMESOUND) {
						// Stays in this step until a key is pressed. Yes sets the player volume to
						// 50 and Screen_Main.sound_volume to 2, no sets both to 0, and either
						// answer moves on to the pre-spin step.
						if (GameScreen.isInputDown(GAME_BUTTON_YES)) {
							IASoundPlayer.setVolume(50);
							Screen_Main.sound_volume = 2 ;
							eventTimes = EVENT_BY_GAME_MIX_BEFOR;
						} else if (GameScreen.isInputDown(GAME_BUTTON_NO)) {
							eventTimes = EVENT_BY_GAME_MIX_BEFOR;
							IASoundPlayer.setVolume(0);
							// sound off
							Screen_Main.sound_volume = 0 ;
						}
					}

					break;

				case EVENT_BY_GAME_MIX_BEFOR:
					// play(6) is called on every frame of this step.
					IASoundPlayer.play(6);
					if (timerMix++ >= START_MIX_TIMER) {
						timerMix = 0;
						eventTimes = EVENT_BY_GAME_MIX;
						// The slots start on different reel frames (left 0, middle 2, right 1),
						// and the middle slot's first advance wraps 2 to 0.
						mix_1 = 0;
						mix_2 = 2;
						mix_3 = 1;
					}
					break;

				case EVENT_BY_GAME_MIX:

					// The middle reel advances every frame, the left from timerMix 4 and the right
					// from timerMix 8. The step ends on the frame where timerMix reaches 33.
					timerMix++;

					if (timerMix >= 0) {
						// Each step advances by one and wraps after 2, so every slot cycles
						// through 0, 1 and 2.
						mix_2 = mix_2 < 2 ? mix_2 + 1 : 0;
					}
					if (timerMix >= START_MIX_1_TIMER) {
						mix_1 = mix_1 < 2 ? mix_1 + 1 : 0;
					}
					if (timerMix >= START_MIX_2_TIMER) {
						mix_3 = mix_3 < 2 ? mix_3 + 1 : 0;
					}
					if (timerMix > END_MIX_TIMER) {
						timerMix = 0;
						eventTimes = EVENT_BY_GAME_MIX_AFTER;						  
					}

					break;

				case EVENT_BY_GAME_MIX_AFTER:
					// Called on every logic frame while this step is current.
					GameScreen.changeSubScreen(2);
					break;
				}
			}

			break;
		default:
			break;
		}

		// Incremented after the switch, so the first pass sees timer 0.
		timer++;

	}

	/**
	 * Reads curState, eventTimes, timerMix and the mix values but changes none of them.
	 */
	public void render(Graphics g) {
		switch (curState) {
		// Drawn only if render runs before the first logic call, because that call moves curState
		// to SCREEN_TYPE_LOGO.
		case SCREEN_TYPE_NONE:
			g.setColor(0);
			g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
			IAUtil.setFont(16);
			g.setColor(0xFFFFFF);
			g.setFont(IAUtil.curFont);
			// ask whether to enable sound
			g.drawString("\u662f\u5426\u5f00\u542f\u58f0\u97f3?", GameScreen.SCREEN_WIDTH >> 1,
					GameScreen.SCREEN_HEIGHT >> 1, Graphics.HCENTER | Graphics.TOP);
			g.drawString("\u662f", 5, GameScreen.SCREEN_HEIGHT - 2, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("\u5426", GameScreen.SCREEN_WIDTH - 5, GameScreen.SCREEN_HEIGHT - 2,
					Graphics.BOTTOM | Graphics.RIGHT);
			break;
		case SCREEN_TYPE_LOGO:
			if (IS_SHOW_LOGO) {

				GameScreen.clearScreen(g, 0xFF000000);

				if (eventTimes == EVENT_BY_GAMELOGO) {
					// Index 0 is LOGO_IMG_TITLE, drawn at the same place as in the sound step.
					g.drawImage(rollLogo[0], GameScreen.SCREEN_WIDTH >> 1,
							GameScreen.SCREEN_HEIGHT >> 2, Graphics.HCENTER | Graphics.TOP);
				}

				if (eventTimes == EVENT_BY_GAMESOUND) {
					
					g.drawImage(rollLogo[LOGO_IMG_TITLE], GameScreen.SCREEN_WIDTH >> 1, GameScreen.SCREEN_HEIGHT >> 2,
							Graphics.HCENTER | Graphics.TOP);
					
					// AUDIO
					g.drawImage(rollLogo[LOGO_IMG_SOUND], GameScreen.SCREEN_WIDTH >> 1, GameScreen.SCREEN_HEIGHT,
							Graphics.HCENTER | Graphics.BOTTOM);
					// YES
					g.drawImage(rollLogo[LOGO_IMG_YES], 2, GameScreen.SCREEN_HEIGHT - 2, Graphics.BOTTOM
							| Graphics.LEFT);
					// NO
					g.drawImage(rollLogo[LOGO_IMG_NO], GameScreen.SCREEN_WIDTH - 2, GameScreen.SCREEN_HEIGHT - 2,
							Graphics.BOTTOM | Graphics.RIGHT);
				} else if (eventTimes == EVENT_BY_GAME_MIX_BEFOR) {
					// frame
					g.drawImage(rollLogo[LOGO_IMG_FRAME], GameScreen.SCREEN_WIDTH >> 1, GameScreen.SCREEN_HEIGHT >> 1,
							Graphics.HCENTER | Graphics.VCENTER);
					// finger, left
					g.drawImage(rollLogo[LOGO_IMG_FINGER], 
							((GameScreen.SCREEN_WIDTH - rollLogo[LOGO_IMG_FINGER]
									.getWidth()) >> 1)
									- 1 - rollLogo[LOGO_IMG_FINGER].getWidth(),
							(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_FINGER]
									.getHeight()) >> 1, Graphics.TOP
									| Graphics.LEFT);
					
					// china, middle
					g.drawImage( rollLogo[LOGO_IMG_CHINA], 
							
							(GameScreen.SCREEN_WIDTH -rollLogo[LOGO_IMG_CHINA].getWidth()) >> 1,
							(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_CHINA].getHeight()) >> 1, Graphics.TOP
									| Graphics.LEFT);
					
					// game, right
					g.drawImage(rollLogo[LOGO_IMG_GAME], 
								((GameScreen.SCREEN_WIDTH + rollLogo[LOGO_IMG_GAME].getWidth()) >> 1)
								+ 1,
							(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_GAME].getHeight()) >> 1,Graphics.TOP
								| Graphics.LEFT);
				} else if (eventTimes == EVENT_BY_GAME_MIX) {
					// frame
					g.drawImage(rollLogo[LOGO_IMG_FRAME], GameScreen.SCREEN_WIDTH >> 1, GameScreen.SCREEN_HEIGHT >> 1,
							Graphics.HCENTER | Graphics.VCENTER);
					// Each slot draws its reel only inside its own timerMix window; the windows
					// overlap, so all three spin together for timerMix 9 to 14.
					if (timerMix > 0 && timerMix <= END_MIX_1_TIMER) {

						// rolling, middle
						g.drawImage(rollLogo[LOGO_IMG_ROLL_1+ mix_2],
								(GameScreen.SCREEN_WIDTH - rollLogo[LOGO_IMG_ROLL_1].getWidth()) >> 1,
								(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_ROLL_1].getHeight()) >> 1, Graphics.TOP
										| Graphics.LEFT);
					}

					// Left slot x is the centred x minus the finger image's width minus 1 pixel.
					// For example, a 240-wide screen with 40-wide images gives (240-40)>>1 = 100,
					// then 100-1-40 = 59.
					if (timerMix > START_MIX_1_TIMER
							&& timerMix <= END_MIX_2_TIMER) {
						// rolling, left
						g.drawImage(rollLogo[LOGO_IMG_ROLL_1 + mix_1], ((GameScreen.SCREEN_WIDTH - rollLogo[LOGO_IMG_ROLL_1]
								.getWidth()) >> 1)
								- 1 - rollLogo[LOGO_IMG_FINGER].getWidth(),
								(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_ROLL_1]
										.getHeight()) >> 1, Graphics.TOP
										| Graphics.LEFT);
					}

					// Right slot x is the right edge of a centred image plus 1 pixel: with the
					// same numbers, (240+40)>>1 = 140, then 141.
					if (timerMix > START_MIX_2_TIMER
							&& timerMix <= END_MIX_3_TIMER) {
						// rolling, right
						g.drawImage(rollLogo[LOGO_IMG_ROLL_1 + mix_3], ((GameScreen.SCREEN_WIDTH + rollLogo[LOGO_IMG_ROLL_1]
								.getWidth()) >> 1)
								+ 1,
								(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_ROLL_1]
										.getHeight()) >> 1, Graphics.TOP
										| Graphics.LEFT);
					}

					// middle last
					if (timerMix > END_MIX_1_TIMER) {
						// Once a slot's window closes, its final image is drawn in place of the
						// reel.
						g.drawImage(rollLogo[LOGO_IMG_FINGER],
								(GameScreen.SCREEN_WIDTH - rollLogo[LOGO_IMG_FINGER]
										.getWidth()) >> 1,
								(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_FINGER]
										.getHeight()) >> 1, Graphics.TOP
										| Graphics.LEFT);
					}

					if (timerMix > END_MIX_2_TIMER) {
						// left last
						g.drawImage(rollLogo[LOGO_IMG_COMPANY],
								((GameScreen.SCREEN_WIDTH - rollLogo[LOGO_IMG_COMPANY]
										.getWidth()) >> 1)
										- 1
										- rollLogo[LOGO_IMG_FINGER].getWidth(),
								(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_COMPANY]
										.getHeight()) >> 1, Graphics.TOP
										| Graphics.LEFT);
					}

					if (timerMix > END_MIX_3_TIMER) {
						// right last
						g.drawImage(rollLogo[LOGO_IMG_CP],
								((GameScreen.SCREEN_WIDTH + rollLogo[LOGO_IMG_CP]
										.getWidth()) >> 1)
										+ 1,
								(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_CP]
										.getHeight()) >> 1, Graphics.TOP
										| Graphics.LEFT);
					}

				} else if (eventTimes == EVENT_BY_GAME_MIX_AFTER) {
					// frame
					g.drawImage(rollLogo[LOGO_IMG_FRAME], GameScreen.SCREEN_WIDTH >> 1, GameScreen.SCREEN_HEIGHT >> 1,
							Graphics.HCENTER | Graphics.VCENTER);

					// left last
					g.drawImage(rollLogo[LOGO_IMG_COMPANY],
							((GameScreen.SCREEN_WIDTH - rollLogo[LOGO_IMG_COMPANY]
									.getWidth()) >> 1)
									- 1
									- rollLogo[LOGO_IMG_FINGER].getWidth(),
							(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_COMPANY]
									.getHeight()) >> 1, Graphics.TOP
									| Graphics.LEFT);

					// middle last
					g.drawImage(rollLogo[LOGO_IMG_FINGER], 
							(GameScreen.SCREEN_WIDTH - rollLogo[LOGO_IMG_FINGER]
									.getWidth()) >> 1,
							(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_FINGER]
									.getHeight()) >> 1, Graphics.TOP
									| Graphics.LEFT);

					// right last
					g.drawImage(rollLogo[LOGO_IMG_CP],
							((GameScreen.SCREEN_WIDTH + rollLogo[LOGO_IMG_CP].getWidth()) >> 1)
									+ 1,
							(GameScreen.SCREEN_HEIGHT - rollLogo[LOGO_IMG_CP]
									.getHeight()) >> 1, Graphics.TOP
									| Graphics.LEFT);
				}
			}
			break;
		}
		
	}

}
