package com.melnorex.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testutil.Emu;

public class DictionaryTest {

	@Test
	public void startShowsTheSearchForm() throws Exception {
		Emu emu = Emu.start("com.melnorex.app.Dictionary");
		Emu.Screen s = emu.waitFor("Form", "Search :");
		assertTrue(s.toString(), s.is("de.belrovo.polish.ui.Form"));
	}
}
