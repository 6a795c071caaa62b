package testutil;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * Starts a MIDlet in-process under MicroEmulator's Headless host (--rms memory --appclassloader system)
 * and drives it by screen: wait for a screen, press keys, fire commands, read title and texts.
 * Each start gets its own class loader over the build output and the MicroEmulator jars, so the
 * MIDlets' and the emulator's static state starts fresh for every test.
 */
public final class Emu {
	public static final long TIMEOUT_MS = 10000;

	private final Function<Object[], Object> driver;

	/** One screen as read: the displayable's class name, its title and its texts. */
	public static final class Screen {
		public final String type;
		public final String title;
		public final List<String> texts;

		Screen(List<String> d) {
			type = d.isEmpty() ? null : d.get(0);
			title = d.isEmpty() ? null : d.get(1);
			texts = d.isEmpty() ? new ArrayList<String>() : d.subList(2, d.size());
		}

		/** True when the class's simple or nested name is name (e.g. "PrefixList", "AboutDisplay"). */
		public boolean is(String name) {
			return type != null && (type.equals(name) || type.endsWith("." + name) || type.endsWith("$" + name));
		}

		public boolean shows(String text) {
			if (title != null && title.contains(text)) {
				return true;
			}
			for (String t : texts) {
				if (t != null && t.contains(text)) {
					return true;
				}
			}
			return false;
		}

		public String toString() {
			return type + " \"" + title + "\" " + texts;
		}
	}

	private Emu(Function<Object[], Object> driver) {
		this.driver = driver;
	}

	/**
	 * Starts midletClass. extraArgs go before the class name, e.g. "--propertiesjad", path, or
	 * "--resizableDevice", "176", "220".
	 */
	@SuppressWarnings("unchecked")
	public static Emu start(String midletClass, String... extraArgs) throws Exception {
		List<String> args = new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system"));
		args.addAll(Arrays.asList(extraArgs));
		args.add(midletClass);
		ClassLoader loader = new URLClassLoader(classPath(), ClassLoader.getSystemClassLoader().getParent());
		Emu emu = new Emu((Function<Object[], Object>) loader.loadClass(EmuDriver.class.getName()).newInstance());
		emu.driver.apply(new Object[] { "start", args.toArray(new String[0]) });
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!Boolean.TRUE.equals(emu.driver.apply(new Object[] { "started", midletClass }))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(midletClass + " did not start");
			}
			Thread.sleep(20);
		}
		return emu;
	}

	/** The build output and test output directories plus every jar on the test class path. */
	private static URL[] classPath() throws Exception {
		List<URL> urls = new ArrayList<URL>();
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		for (String entry : cp.split(File.pathSeparator)) {
			if (entry.length() > 0) {
				urls.add(new File(entry).toURI().toURL());
			}
		}
		return urls.toArray(new URL[0]);
	}

	@SuppressWarnings("unchecked")
	public Screen screen() {
		return new Screen((List<String>) driver.apply(new Object[] { "screen" }));
	}

	/** Waits until the current screen is of the named class (see {@link Screen#is}). */
	public Screen waitFor(String className) throws InterruptedException {
		return waitFor(className, null);
	}

	/** Waits until the current screen is of the named class and shows text (in title or texts). */
	public Screen waitFor(String className, String text) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		Screen s = screen();
		while (!(s.is(className) && (text == null || s.shows(text)))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("expected " + className + (text == null ? "" : " showing \"" + text + "\"")
						+ " but was " + s);
			}
			Thread.sleep(20);
			s = screen();
		}
		return s;
	}

	/** Presses and releases a key (a Canvas key code such as Canvas.KEY_NUM5 or a game key code). */
	public void key(int code) {
		driver.apply(new Object[] { "key", Integer.valueOf(code) });
	}

	/** Holds a key down until {@link #release}. */
	public void press(int code) {
		driver.apply(new Object[] { "press", Integer.valueOf(code) });
	}

	public void release(int code) {
		driver.apply(new Object[] { "release", Integer.valueOf(code) });
	}

	/** A static field of a class of the MIDlet's start, e.g. get("main.GameScreen", "curState"). */
	public Object get(String className, String field) {
		return driver.apply(new Object[] { "static", className, field });
	}

	/** The display as last painted, 0xRRGGBB per pixel row by row (null before the first paint). */
	public int[] pixels() {
		return (int[]) driver.apply(new Object[] { "pixels" });
	}

	/** Fires the current screen's command with this label through its command listener. */
	public void command(String label) {
		driver.apply(new Object[] { "command", label });
	}

	/** Selects row index of the current List and fires List.SELECT_COMMAND. */
	public void select(int index) {
		driver.apply(new Object[] { "select", Integer.valueOf(index) });
	}

	/** Sets the text of the n-th TextField (0-based) of the current Form, or of the current TextBox. */
	public void type(int n, String text) {
		driver.apply(new Object[] { "type", Integer.valueOf(n), text });
	}

	/** Ticks or unticks row index of the current List, as the user does in a multiple-choice list. */
	public void choose(int index, boolean selected) {
		driver.apply(new Object[] { "choose", Integer.valueOf(index), Boolean.valueOf(selected) });
	}

	/** False once the MIDlet has been destroyed (MicroEmulator then runs its launcher). */
	public boolean running() {
		return Boolean.TRUE.equals(driver.apply(new Object[] { "running" }));
	}
}
