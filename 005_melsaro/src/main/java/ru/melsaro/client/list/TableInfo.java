/*
 * Builds a screen listing the players at one table, each as name and balance, with Back, Join and
 * Observe commands sent to the shared command listener. setTableId must come before setPlayerList
 * because the title reads the id at that point; getTableInfo returns null until a list is set. The
 * search-result flag is only stored for callers and is left unchanged by clear.
 */
package ru.melsaro.client.list;

import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import ru.melsaro.client.util.CommonCommandListener;
import ru.melsaro.client.util.PlayerInfo;

public class TableInfo 
{		
	private static List m_Players = null;

	private TableInfo(){}
	
	public static List getTableInfo()
	{
		return m_Players;
	}
	private static String m_TableId = null;
	public static void setTableId(String id) {m_TableId = id;}
	public static String getTableId() {return m_TableId;}

	private static boolean m_IsSearchResult = false;
	
	public static void setPlayerList(Vector players)
	{
		// Each call makes a new screen, replacing the previous one rather than adding to it.
		m_Players = new List("Table: \""+m_TableId+"\"",List.IMPLICIT,StyleSheet.mpscreenstyleStyle);

		for (int playerIndex=0;playerIndex<players.size();playerIndex++)
		{
			PlayerInfo currPlayer = (PlayerInfo)players.elementAt(playerIndex);
			m_Players.append(currPlayer.name+",money:"+currPlayer.balance, null, StyleSheet.mpitemstyleStyle);
		}
		if (m_Players.size()>0)
			m_Players.setSelectedIndex(0, true);
		
		Command command = new Command("Back",Command.BACK,1);
		m_Players.addCommand(command);

		command = new Command("Join",Command.OK,1);
		m_Players.addCommand(command);
		
		command = new Command("Observe",Command.SCREEN,1);
		m_Players.addCommand(command);

		m_Players.setCommandListener(CommonCommandListener.getInstance());        				

	}
	
	public static void clear()
	{
		m_Players = null;
		m_TableId = null;
	}

	public static boolean isSearchResult() {
		return m_IsSearchResult;
	}

	public static void setIsSearchResult(boolean isSearchResult) {
		m_IsSearchResult = isSearchResult;
	}
}
