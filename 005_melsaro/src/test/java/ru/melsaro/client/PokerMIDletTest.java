package ru.melsaro.client;

import org.junit.Test;

import testutil.Emu;

public class PokerMIDletTest {

	@Test
	public void startShowsTheGreeting() throws Exception {
		Emu emu = Emu.start("ru.melsaro.client.PokerMIDlet");
		emu.waitFor("GreetingCanvas");
	}
}
