/*
 * Holds the tables of one room and builds from them a screen listing each table's id and player
 * count, with Back, Info and Observe commands handled by the shared command listener. List
 * positions map back to table ids in the vector's order, and tables can also be found by id.
 */
package ru.melsaro.client.list;

import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import ru.melsaro.client.util.CommonCommandListener;
import ru.melsaro.client.util.Table;

public class Tables {

	private static List m_Tables = null;
	
	private Tables(){}
	
	public static List getTables()
	{
		return m_Tables;
	}
	private static Vector m_ArrTables = null;
	private static String m_RoomId = null;
	public static void setRoomId(String id) {m_RoomId = id;}
	
	public static void setTableList(Vector tables)
	{
		m_ArrTables = tables;
		// The title is looked up through Rooms, so setRoomId must name a room in the current room
		// list, otherwise getRoom returns null and this line throws.
		m_Tables = new List("Room: "+"\""+Rooms.getRoom(m_RoomId).name+"\"",List.IMPLICIT,StyleSheet.mpscreenstyleStyle);
		for (int tableIndex=0;tableIndex<m_ArrTables.size();tableIndex++)
		{
			Table currTable = (Table)m_ArrTables.elementAt(tableIndex);
			// A table with id 3 and 4 players shows as Table 3 (4).
			m_Tables.append("Table "+currTable.id+" ("+currTable.playersNum+")", null, StyleSheet.mpitemstyleStyle);
		}
		if (m_Tables.size()>0)
			m_Tables.setSelectedIndex(0, true);
		
		Command command = new Command("Back",Command.BACK,1);
		m_Tables.addCommand(command);
		
		command = new Command("Info",Command.HELP,1);
		m_Tables.addCommand(command);
		
		command = new Command("Observe",Command.SCREEN,1);
		m_Tables.addCommand(command);

		m_Tables.setCommandListener(CommonCommandListener.getInstance());        				
	}
	
	public static Table getTable(String tableId)
	{
		Table table = null;
		if (m_ArrTables!=null)
		{
			for (int tableIndex=0;tableIndex<m_ArrTables.size();tableIndex++)
			{
				Table currTable = (Table)m_ArrTables.elementAt(tableIndex);
				if (currTable.id.equals(tableId))
				{
					table = currTable;
					break;
				}
			}
		}
		return table;
	}
	
	public static String getTableId(int listId)
	{
		// Returns an empty string when the index is out of range or no tables are set.
		String tableId = "";
		if (m_ArrTables!=null && listId>=0 && m_ArrTables.size()>listId)
		{
			Table currTable = (Table)m_ArrTables.elementAt(listId);
			tableId = currTable.id;
		}
		return tableId;
	}
	
	public static void clear()
	{
		m_ArrTables = null;
		m_Tables = null;
		m_RoomId = null;
	}
}
