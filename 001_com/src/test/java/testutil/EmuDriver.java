/*
 * Answers Emu's requests from inside the class loader of one emulator start; apply chooses by the
 * string in request[0]. Requests and answers carry only String, Integer, Boolean, List and int[],
 * which come from the platform loader that both sides share. "start" runs MicroEmulator's Headless
 * main on its own thread. "started" must answer true before the screen, key and command requests,
 * because it sets midlet, which access() and current() read. Checked exceptions from reflection
 * come back wrapped in RuntimeException.
 */
package testutil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Function;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Runs inside the class loader that {@link Emu} makes for one MIDlet start, so it sees that start's own
 * MicroEmulator and MIDlet classes. It answers {@link Emu}'s requests with plain Java values.
 */
public class EmuDriver implements Function<Object[], Object> {
	/**
	 * Null until "started" finds the MIDlet; until then current() is null and "screen" answers an
	 * empty list.
	 */
	private MIDlet midlet;

	public Object apply(Object[] request) {
		String op = (String) request[0];
		try {
			if (op.equals("start")) {
				final String[] args = (String[]) request[1];
				// On its own thread, so apply returns while the emulator runs; daemon, so it does
				// not keep the JVM alive after the tests.
				Thread t = new Thread(new Runnable() {
					public void run() {
						org.microemu.app.Headless.main(args);
					}
				}, "emu-main");
				t.setDaemon(true);
				t.start();
				return null;
			}
			if (op.equals("started")) {
				midlet = MIDletBridge.getCurrentMIDlet();
				// Started once the MIDlet has made its Display: a Display.getDisplay from this thread
				// before that races the MIDlet's own and can leave the two with different Displays.
				return Boolean.valueOf(midlet != null && midlet.getClass().getName().equals(request[1])
						&& MIDletBridge.getMIDletAccess(midlet).getDisplayAccess() != null);
			}
			if (op.equals("running")) {
				// Compares identity with the MIDlet seen at start, so this turns false as soon as
				// MicroEmulator's current MIDlet is any other one.
				return Boolean.valueOf(MIDletBridge.getCurrentMIDlet() == midlet);
			}
			if (op.equals("static")) {
				// Class.forName uses this class's loader, so it reads this start's copy of the
				// static field.
				java.lang.reflect.Field f = Class.forName((String) request[1]).getDeclaredField((String) request[2]);
				f.setAccessible(true);
				return f.get(null);
			}
			if (op.equals("press")) {
				// Unlike "key", press and release let a handler's exception reach Emu's caller.
				access().keyPressed(((Integer) request[1]).intValue());
				return null;
			}
			if (op.equals("release")) {
				access().keyReleased(((Integer) request[1]).intValue());
				return null;
			}
			if (op.equals("pixels")) {
				return pixels();
			}
			// Read only for the requests below; the earlier ones do not need a screen.
			Displayable d = current();
			if (op.equals("screen")) {
				return describe(d);
			}
			if (op.equals("key")) {
				int code = ((Integer) request[1]).intValue();
				// A handler's exception is printed and dropped, so the test goes on and checks
				// what the screen shows instead.
				try {
					access().keyPressed(code);
					access().keyReleased(code);
				} catch (RuntimeException e) {
					reported(e);
				}
				return null;
			}
			if (op.equals("command")) {
				// Throws before any action when the screen has no command with this label.
				Command c = findCommand(d, (String) request[1]);
				try {
					access().commandAction(c, d);
				} catch (RuntimeException e) {
					reported(e);
				}
				return null;
			}
			if (op.equals("select")) {
				javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) d;
				// Selects the row first so that the handler reading getSelectedIndex sees it.
				list.setSelectedIndex(((Integer) request[1]).intValue(), true);
				try {
					access().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, d);
				} catch (RuntimeException e) {
					reported(e);
				}
				return null;
			}
			if (op.equals("choose")) {
				((javax.microedition.lcdui.List) d).setSelectedIndex(((Integer) request[1]).intValue(),
						((Boolean) request[2]).booleanValue());
				return null;
			}
			if (op.equals("type")) {
				int n = ((Integer) request[1]).intValue();
				String text = (String) request[2];
				if (d instanceof TextBox) {
					((TextBox) d).setString(text);
					return null;
				}
				Form f = (Form) d;
				for (int i = 0; i < f.size(); i++) {
					// n counts down only on TextFields, because && skips n-- for other items: in
					// [StringItem, TextField, TextField], n = 1 writes item 2.
					if (f.get(i) instanceof TextField && n-- == 0) {
						((TextField) f.get(i)).setString(text);
						return null;
					}
				}
				throw new IllegalStateException("no such text field");
			}
			throw new IllegalArgumentException(op);
		} catch (RuntimeException e) {
			// Runtime exceptions pass through unchanged; checked ones are wrapped below.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The emulator's display image as last painted (0xRRGGBB per pixel, row by row), or null. */
	private static int[] pixels() throws Exception {
		// The image is reached through the device display's private "context" field.
		Object display = org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay();
		java.lang.reflect.Field f = display.getClass().getDeclaredField("context");
		f.setAccessible(true);
		org.microemu.device.MutableImage img = ((org.microemu.EmulatorContext) f.get(display)).getDisplayComponent()
				.getDisplayImage();
		if (img == null) {
			return null;
		}
		int[] rgb = new int[img.getWidth() * img.getHeight()];
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		for (int i = 0; i < rgb.length; i++) {
			// Drops alpha so pixels compare by colour only: 0xff336699 becomes 0x336699.
			rgb[i] &= 0xffffff;
		}
		return rgb;
	}

	/** What the MIDlet throws from a key or command handler is printed, as MicroEmulator's event thread does. */
	private static void reported(RuntimeException e) {
		e.printStackTrace();
	}

	private DisplayAccess access() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	private Displayable current() {
		// Display.getDisplay is safe here only once "started" has seen the MIDlet's own Display.
		return midlet == null ? null : Display.getDisplay(midlet).getCurrent();
	}

	private static Command findCommand(Displayable d, String label) throws Exception {
		// getCommands is not public and is read through reflection; the first command in its
		// vector with an equal label is used.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Vector commands = (Vector) m.invoke(d);
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			if (label.equals(c.getLabel())) {
				return c;
			}
		}
		throw new IllegalStateException("no command " + label + " on " + d);
	}

	/** [class name, title, texts...]: the items' labels and texts, a list's rows or an alert's text. */
	private static List<String> describe(Displayable d) {
		List<String> out = new ArrayList<String>();
		// An empty list, which Screen reads as no type and no title.
		if (d == null) {
			return out;
		}
		out.add(d.getClass().getName());
		out.add(d.getTitle());
		if (d instanceof Form) {
			Form f = (Form) d;
			for (int i = 0; i < f.size(); i++) {
				Item item = f.get(i);
				String text = item instanceof TextField ? ((TextField) item).getString()
						: item instanceof StringItem ? ((StringItem) item).getText() : null;
				// Label and text are joined with no separator, and a null label or text becomes
				// empty, so "Camera Name" and "My&Cam" read "Camera NameMy&Cam". Items that are
				// neither TextField nor StringItem add only their label.
				out.add((item.getLabel() == null ? "" : item.getLabel()) + (text == null ? "" : text));
			}
		} else if (d instanceof Choice) {
			Choice c = (Choice) d;
			for (int i = 0; i < c.size(); i++) {
				out.add(c.getString(i));
			}
		} else if (d instanceof Alert) {
			out.add(((Alert) d).getString());
		} else if (d instanceof TextBox) {
			out.add(((TextBox) d).getString());
		}
		return out;
	}
}
