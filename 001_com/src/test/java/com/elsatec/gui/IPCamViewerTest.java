package com.elsatec.gui;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

import testutil.Emu;

public class IPCamViewerTest {

	/**
	 * The camera list request goes through an HTTP proxy on this machine that accepts and never
	 * answers, so the loading screen stays up while the test looks at it.
	 */
	@Test
	public void startShowsTheLoadingScreen() throws Exception {
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		try {
			Emu emu = Emu.start("com.elsatec.gui.IPCamViewer");
			emu.waitFor("ProcessingCanvas");
			Thread.sleep(500);
			emu.waitFor("ProcessingCanvas");
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			silent.close();
		}
	}
}
