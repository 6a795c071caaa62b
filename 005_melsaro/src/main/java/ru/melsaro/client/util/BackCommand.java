/*
 * Command holding the screen CommonCommandListener shows when it fires and the instruction it
 * cancels; if the screen is null, the listener exits instead.
 */
package ru.melsaro.client.util;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class BackCommand extends Command {
	private Displayable m_nextScreen = null;
	/**
	 * Handed to InstrController.setCanceledInstruction when this command fires.
	 */
	private String m_waitingInstruction = null;

	public BackCommand(String label, int type, int priority, Displayable nextScreen, String waitingInstruction) {
		super(label, type, priority);
		m_nextScreen = nextScreen;
		m_waitingInstruction = waitingInstruction;
	}
	
	public Displayable getNextScreen() {
		return m_nextScreen;
	}
	
	public String getWaitingInstruction() {
		return m_waitingInstruction;
	}
}
