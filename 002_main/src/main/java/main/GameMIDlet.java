/*
 * Builds the game screen in the constructor and runs its logic on a new thread, destroying the
 * MIDlet when logic returns. Pausing sets GameScreen.Pause, and starting calls
 * GameScreen.clearCurInput.
 */
package main;

import SyvoNex.tools.IAUtil;

import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements Runnable {
    GameScreen curGameScreen;
	public GameMIDlet() {
		IAUtil.curMIDlet = this;
		curGameScreen=new GameScreen();
		new Thread(this).start();
	}

	public void startApp() {
		GameScreen.clearCurInput();
	}

	public void pauseApp() {
		GameScreen.Pause=true;
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
	public void run() {
		curGameScreen.logic();
		destroyApp(true);
	}
}
