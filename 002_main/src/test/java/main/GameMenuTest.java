/*
 * Drives the game's title flow and main menu inside the emulator through the GameTestBase helpers.
 * Each test starts the MIDlet fresh, answers the sound prompt, then presses keys and waits for a
 * named screen in a numbered state, with no transition or loading running. It checks the results
 * by reading static fields through the game's own class loader and by sampling the 240x320 pixel
 * buffer.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The start of the game and its main menu, through main.GameMIDlet under MicroEmulator. */
public class GameMenuTest extends GameTestBase {

	@Test
	public void startsThroughSoundPromptLogoAndTitleToTheMenu() throws Exception {
		start();
		toTitle(true);
		// Answering yes to the sound prompt sets the volume to 2; answering no leaves it at 0 (see
		// the settings test).
		assertEquals(2, intOf("main.Screen_Main", "sound_volume"));
		assertEquals(240 * 320, emu.pixels().length);
		assertNotEquals("the cover picture is drawn over the black screen", 0, pixel(5, 5));
		// the first start wrote the system record (start count 1) and an empty game record
		byte[] system = (byte[]) call("SyvoNex.tools.IAUtil", "getSave", new Class<?>[] { int.class }, 0);
		assertEquals(8, system.length);
		assertEquals(1, new DataInputStream(new ByteArrayInputStream(system)).readInt());
		assertEquals(50, ((byte[]) call("SyvoNex.tools.IAUtil", "getSave", new Class<?>[] { int.class }, 1)).length);

		// FIRE on the title opens the menu (ScreenCover state 1); down, down, up then leaves the
		// cursor on row 1.
		key(FIRE);
		waitFor("ScreenCover", 1);
		key(DOWN);
		key(DOWN);
		key(UP);
		assertEquals((byte) 1, field(sub(), "menu_index"));
	}

	@Test
	public void settingsChangeAndShowVolumeAndVibration() throws Exception {
		start();
		toTitle(false);
		assertEquals(0, intOf("main.Screen_Main", "sound_volume"));
		// Row 2 opens the settings page, which is state 7 of Screen_Main.
		menu(2);
		waitFor("Screen_Main", 7);
		// At volume 0 this pixel shows the background colour. After two RIGHT presses it, and a
		// second bar next to it, turn white.
		assertEquals("no volume bar on the selected row", 0x00afff, pixel(121, 130));
		key(RIGHT);
		key(RIGHT);
		assertEquals(2, intOf("main.Screen_Main", "sound_volume"));
		frames(2);
		assertEquals("first volume bar", 0xffffff, pixel(121, 130));
		assertEquals("second volume bar", 0xffffff, pixel(128, 128));
		key(LEFT);
		assertEquals(1, intOf("main.Screen_Main", "sound_volume"));

		boolean vib = ((Boolean) get("SyvoNex.tools.IAUtil", "canVib")).booleanValue();
		// A hash of the vibration row taken before the toggle, so that the redraw can be detected
		// without knowing exact colours.
		int off = area(100, 160, 60, 60);
		key(DOWN);
		key(RIGHT);
		assertEquals(!vib, ((Boolean) get("SyvoNex.tools.IAUtil", "canVib")).booleanValue());
		frames(2);
		assertNotEquals("the vibration row shows the change", off, area(100, 160, 60, 60));

		// The right soft key leaves settings for the menu without ending the MIDlet.
		key(SOFT_R);
		waitFor("ScreenCover", 1);
		assertTrue(emu.running());
	}

	@Test
	public void helpAndAboutPagesReturnToTheMenu() throws Exception {
		start();
		toTitle(true);
		menu(4);
		waitFor("Screen_Main", 10);
		int[] help = emu.pixels().clone();
		key(SOFT_R);
		waitFor("ScreenCover", 1);
		// From the menu, five more DOWN presses and the left soft key open the about page, which
		// is state 9.
		for (int i = 0; i < 5; i++) {
			key(DOWN);
		}
		key(SOFT_L);
		waitFor("Screen_Main", 9);
		int[] about = emu.pixels();
		// The help page was cloned above because the pixel buffer may be reused. Its contents must
		// differ from the about page.
		assertFalse("the about page differs from the help page", java.util.Arrays.equals(help, about));
		assertNotNull(about);
		key(SOFT_R);
		waitFor("ScreenCover", 1);
	}

	@Test
	public void exitAsksAndEnds() throws Exception {
		start();
		toTitle(true);
		// Row 6 asks first (state 3), and the left soft key moves to the final prompt (state 4).
		menu(6);
		waitFor("ScreenCover", 3);
		key(SOFT_L);
		waitFor("ScreenCover", 4);
		// tap rather than key here, because key also waits for two more frames, and the game loop
		// stops once the MIDlet ends.
		tap(SOFT_R);
		waitGone();
	}

	@Test
	public void exitAndGoOnlineRequestsThePageAndEnds() throws Exception {
		start();
		toTitle(true);
		// the headless host reports a platformRequest as an info message naming the URL
		final List<String> messages = new CopyOnWriteArrayList<String>();
		// The listener interface has to come from the game's class loader so that the proxy
		// matches the type addListener expects. The proxy keeps only the third argument of
		// showMessage, the message text.
		Class<?> listener = loader().loadClass("org.microemu.app.ui.MessageListener");
		loader().loadClass("org.microemu.app.ui.Message").getMethod("addListener", listener).invoke(null,
				Proxy.newProxyInstance(loader(), new Class<?>[] { listener }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("showMessage")) {
							messages.add((String) args[2]);
						}
						return null;
					}
				}));
		// Row 3 opens the prompt (state 2). The right soft key backs out to the menu, and the left
		// soft key reopens the prompt, with no request made yet.
		menu(3);
		waitFor("ScreenCover", 2);
		key(SOFT_R);
		waitFor("ScreenCover", 1);
		key(SOFT_L);
		waitFor("ScreenCover", 2);
		assertTrue(messages.isEmpty());
		tap(SOFT_L);
		waitGone();
		// The request can arrive after the MIDlet has already ended, so the test polls for it.
		waitUntil("the page request", new Callable<Boolean>() {
			public Boolean call() {
				return messages.size() == 1;
			}
		});
		// endsWith, because the host puts text of its own before the page address.
		assertTrue(messages.get(0), messages.get(0).endsWith(
				"http://portal.example/gcomm1/portal/spchannel.do?url=http://wap.example/wap/s.do?j=3channel"));
	}
}
