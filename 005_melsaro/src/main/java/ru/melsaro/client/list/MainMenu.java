/*
 * Builds, once, the main menu screen titled with the current player's nickname, with five entries
 * and an Exit command handled by the shared command listener.
 */
package ru.melsaro.client.list;

import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import javax.microedition.lcdui.Command;

import ru.melsaro.client.game.Player;
import ru.melsaro.client.util.CommonCommandListener;

public class MainMenu {

	private static List m_List = null;
	
	private MainMenu(){}
	
	public static List getMenu()
	{
		if ( m_List == null )
		{
			m_List = new List("Poker Menu: " +
					Player.getCurrent().getNickName(),List.IMPLICIT, StyleSheet.mpscreenstyleStyle );
			// append returns the new item's index, used here to focus the first entry.
			int focusedIndex = m_List.append("Join game", null, StyleSheet.mpitemstyleStyle );
			m_List.setSelectedIndex(focusedIndex, true);
			m_List.append("Search player", null, StyleSheet.mpitemstyleStyle );
			m_List.append("Change avatar", null, StyleSheet.mpitemstyleStyle );
			m_List.append("Help", null, StyleSheet.mpitemstyleStyle);
			m_List.append("Logout", null, StyleSheet.mpitemstyleStyle );
			Command command = new Command("Exit",Command.EXIT,1);
			m_List.addCommand(command);
			m_List.setCommandListener(CommonCommandListener.getInstance());
		}
		return m_List;
	}
	
	/**
	 * Dropping the cached list makes the next getMenu rebuild it, picking up a changed nickname.
	 */
	public static void clear()
	{
		m_List = null;
	}
}
