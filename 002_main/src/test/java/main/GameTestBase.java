package main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

import org.junit.After;

import testutil.Emu;

/** Starts main.GameMIDlet on a 240x320 screen under MicroEmulator and reads the game's state. */
public abstract class GameTestBase {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;
	static final int W = 240, H = 320;

	Emu emu;

	void start() throws Exception {
		emu = Emu.start("main.GameMIDlet", "--resizableDevice", "" + W, "" + H);
	}

	@After
	public void stopGame() throws Exception {
		if (emu != null && emu.running()) {
			Field exit = loader().loadClass("main.GameScreen").getDeclaredField("Exit");
			exit.setBoolean(null, true);
		}
	}

	ClassLoader loader() {
		Object s = emu.get("main.GameScreen", "curGameScreen");
		return s.getClass().getClassLoader();
	}

	Object get(String cls, String field) {
		return emu.get(cls, field);
	}

	int intOf(String cls, String field) {
		return ((Number) emu.get(cls, field)).intValue();
	}

	Object sub() {
		return get("main.GameScreen", "curSubScreen");
	}

	String subName() {
		Object s = sub();
		return s == null ? null : s.getClass().getSimpleName();
	}

	int state() {
		return intOf("main.GameScreen", "curState");
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	Object call(String cls, String method, Class<?>[] types, Object... args) throws Exception {
		Method m = loader().loadClass(cls).getDeclaredMethod(method, types);
		m.setAccessible(true);
		return m.invoke(null, args);
	}

	void waitUntil(String what, Callable<Boolean> cond) throws Exception {
		waitUntil(what, cond, 20000);
	}

	void waitUntil(String what, Callable<Boolean> cond, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!Boolean.TRUE.equals(cond.call())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " (screen " + subName() + ", state "
						+ state() + ")");
			}
			Thread.sleep(5);
		}
	}

	/** Waits until the screen is screen in state, with no transition or loading running. */
	void waitFor(final String screen, final int st) throws Exception {
		waitUntil(screen + " state " + st, new Callable<Boolean>() {
			public Boolean call() {
				return screen.equals(subName()) && state() == st && settled();
			}
		});
		frames(2); // painted
	}

	boolean settled() {
		return intOf("main.GameScreen", "transitionDirect") == 0
				&& !((Boolean) get("main.GameScreen", "onLoading")).booleanValue();
	}

	/** Presses and releases a key once the game takes input, then lets two frames run. */
	void key(int code) throws Exception {
		waitUntil("input", new Callable<Boolean>() {
			public Boolean call() {
				return settled();
			}
		});
		tap(code);
		frames(2);
	}

	/** Presses and releases a key and waits until a frame has taken it. */
	void tap(int code) throws Exception {
		final int t0 = intOf("SyvoNex.tools.IAUtil", "timer");
		emu.key(code);
		// the emulator hands the key on from its own thread: first wait for it to arrive
		waitUntil("the key to arrive", new Callable<Boolean>() {
			public Boolean call() {
				return intOf("main.GameScreen", "inputDownState") != 0 || intOf("SyvoNex.tools.IAUtil", "timer") >= t0 + 2;
			}
		});
		waitUntil("the key to be read", new Callable<Boolean>() {
			public Boolean call() {
				return intOf("main.GameScreen", "inputDownState") == 0;
			}
		});
	}

	/** Waits until n more frames of the game loop have run. */
	void frames(int n) throws Exception {
		final int end = intOf("SyvoNex.tools.IAUtil", "timer") + n;
		waitUntil(n + " frames", new Callable<Boolean>() {
			public Boolean call() {
				return intOf("SyvoNex.tools.IAUtil", "timer") >= end;
			}
		});
	}

	/** Answers the sound prompt (yes = left soft key) and goes on to the title. */
	void toTitle(boolean sound) throws Exception {
		waitUntil("the sound prompt", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "ScreenLogo".equals(subName()) && ((Integer) field(sub(), "eventTimes")).intValue() == 1;
			}
		});
		key(sound ? SOFT_L : SOFT_R);
		waitFor("ScreenCover", 0);
	}

	/** From the in-game menu (state 14): its last row, then confirm, back to the title. */
	void backToTitle() throws Exception {
		for (int d = 0; d < 5; d++) {
			key(DOWN);
		}
		key(FIRE);
		waitFor("Screen_Main", 13);
		key(FIRE);
		waitFor("ScreenCover", 0);
	}

	void menu(int index) throws Exception {
		key(FIRE);
		waitFor("ScreenCover", 1);
		for (int i = 0; i < index; i++) {
			key(DOWN);
		}
		key(SOFT_L);
	}

	int pixel(int x, int y) {
		return emu.pixels()[y * W + x];
	}

	/** A hash of the pixels of a rectangle of the display. */
	int area(int x, int y, int w, int h) {
		int[] p = emu.pixels();
		int hash = 1;
		for (int j = y; j < y + h; j++) {
			for (int i = x; i < x + w; i++) {
				hash = hash * 31 + p[j * W + i];
			}
		}
		return hash;
	}

	void waitGone() throws Exception {
		waitUntil("the MIDlet to end", new Callable<Boolean>() {
			public Boolean call() {
				return !emu.running();
			}
		});
	}

	Object game() {
		return get("main.Screen_Main", "m_instance");
	}

	Object player() throws Exception {
		return field(game(), "curPlayer");
	}

	int px() throws Exception {
		return ((Integer) field(player(), "x")).intValue();
	}

	int py() throws Exception {
		return ((Integer) field(player(), "y")).intValue();
	}

	short[] hp(Object sprite) throws Exception {
		return (short[]) field(sprite, "extraShort");
	}

	Object[] group(int g) {
		return ((Object[][]) get("SyvoNex.world.IAWorld", "spriteGroups"))[g];
	}

	/** Continue with the save the first start writes: stage 0 without the intro. */
	void playStage0() throws Exception {
		playStage0(false);
	}

	void playStage0(boolean sound) throws Exception {
		start();
		toTitle(sound);
		menu(1);
		waitFor("Screen_Main", 1);
		assertEquals(0, intOf("main.Screen_Main", "curStageNumber"));
	}

	void hold(int code, final Callable<Boolean> until) throws Exception {
		emu.press(code);
		try {
			waitUntil("a held key's effect", until);
		} finally {
			emu.release(code);
		}
		frames(2);
	}

	int count(int itemType) {
		return ((Object[][]) get("SyvoNex.world.IAWorld", "itemGroups"))[itemType].length;
	}

}
