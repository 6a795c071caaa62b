/*
 * Drives the Dictionary MIDlet through the Emu harness. Each test starts at the search form, types
 * a word and presses Find, then checks the screen that comes back: a PrefixList of matching words,
 * an Alert for input it rejects, a TranslationBox for a picked word, or the About and Help
 * screens. The tests also check that Back returns to the screen before, that the search still
 * works after a rejected word, and that Exit stops the MIDlet.
 */
package com.melnorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import testutil.Emu;

public class DictionaryTest {

	/**
	 * Every test begins here: the MIDlet is started and the method blocks until a Form showing
	 * "Search :" appears.
	 */
	private static Emu startAtSearchForm() throws Exception {
		Emu emu = Emu.start("com.melnorex.app.Dictionary");
		emu.waitFor("Form", "Search :");
		return emu;
	}

	/**
	 * The text goes into the item at index 0 of the form. The test then waits for a screen of the
	 * expected kind and returns it, so callers can read its title and texts.
	 */
	private static Emu.Screen find(Emu emu, String text, String expected) throws Exception {
		emu.type(0, text);
		emu.command("Find");
		return emu.waitFor(expected);
	}

	/** "can" runs from the end of Volume.1 into Volume.2, whose entries are prefix-compressed. */
	@Test
	public void findListsThePrefixMatchesAcrossVolumesUpToTheLimit() throws Exception {
		Emu emu = startAtSearchForm();
		Emu.Screen s = find(emu, "Can", "PrefixList");
		assertEquals(Arrays.asList("can", "canal", "candle", "candy"), s.texts);
		emu.command("Back");
		emu.waitFor("Form");
		// "ca" matches more words than the list holds, so the list is cut at SELECTION_LIMIT,
		// running from "cab" to "cause".
		s = find(emu, "ca", "PrefixList");
		assertEquals(Dictionary.SELECTION_LIMIT, s.texts.size());
		assertEquals("cab", s.texts.get(0));
		assertEquals("cause", s.texts.get(Dictionary.SELECTION_LIMIT - 1));
	}

	@Test
	public void findAnswersAgainAfterNoMatchAndAfterAnError() throws Exception {
		Emu emu = startAtSearchForm();
		assertTrue(find(emu, "xyz", "Alert").shows("Please type proper word"));
		assertTrue(emu.waitFor("Form").shows("xyz"));
		// "arm" follows "apz" and misses, and the entry after it is prefix-compressed
		assertTrue(find(emu, "apz", "Alert").shows("Please type proper word"));
		assertTrue(emu.waitFor("Form").shows("apz"));
		// A number gets an Alert, as a word with no match does, but this path also clears the
		// typed text.
		find(emu, "12", "Alert");
		// the error path clears the field
		assertFalse(emu.waitFor("Form").shows("12"));
		// An empty search gets an Alert too; the "do" search after it checks that Find still
		// works.
		find(emu, "", "Alert");
		emu.waitFor("Form");
		assertEquals(Arrays.asList("dog", "door"), find(emu, "do", "PrefixList").texts);
	}

	@Test
	public void pickedWordShowsItsDefinitionAndBackReturns() throws Exception {
		Emu emu = startAtSearchForm();
		find(emu, "can", "PrefixList");
		// In the "can" list (can, canal, candle, candy), index 2 is "candle", which the
		// TranslationBox must use as its title.
		emu.select(2);
		Emu.Screen s = emu.waitFor("TranslationBox");
		assertEquals("candle", s.title);
		assertTrue(s.toString(), s.shows("a stick of wax with a wick that gives light"));
		emu.command("Back");
		emu.waitFor("PrefixList");
		emu.command("Back");
		emu.waitFor("Form", "Search :");
	}

	@Test
	public void aboutHelpAndExit() throws Exception {
		Emu emu = startAtSearchForm();
		emu.command("About");
		emu.waitFor("AboutDisplay");
		emu.command("Back");
		emu.waitFor("Form", "Search :");
		emu.command("Help");
		// Help shows a Form titled "About MobiDictionary" with one item. It is opened twice to
		// check that it opens again after Back.
		assertEquals(1, emu.waitFor("Form", "About MobiDictionary").texts.size());
		emu.command("Back");
		emu.waitFor("Form", "Search :");
		emu.command("Help");
		assertEquals(1, emu.waitFor("Form", "About MobiDictionary").texts.size());
		emu.command("Back");
		emu.waitFor("Form", "Search :");
		emu.command("Exit");
		// The MIDlet may not stop at once after Exit, so running() is polled every 20 ms until
		// Emu.TIMEOUT_MS has passed.
		long end = System.currentTimeMillis() + Emu.TIMEOUT_MS;
		while (emu.running() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertFalse(emu.running());
	}
}
