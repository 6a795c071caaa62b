/*
 * Holds the room list passed to setRoomList and builds from it, once, a selectable screen showing
 * each room's name, base and increment. A screen position maps back to a room id through the same
 * vector order, and rooms can also be found by id. clear drops both the vector and the screen.
 */
package ru.melsaro.client.list;

import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import ru.melsaro.client.util.CommonCommandListener;
import ru.melsaro.client.util.Room;

public class Rooms {

	private static List m_Rooms = null;
	
	private Rooms(){}
	
	/**
	 * setRoomList must be called first because the loop reads the vector's size; a room with base
	 * 10 and inc 5 shows as its name followed by 10/5.
	 */
	public static List getRooms()
	{
		if ( m_Rooms == null )
		{
			m_Rooms = new List("Rooms", List.IMPLICIT, StyleSheet.mpscreenstyleStyle );
			for (int roomIndex=0;roomIndex<m_ArrRooms.size();roomIndex++)
			{
				Room currRoom = (Room)m_ArrRooms.elementAt(roomIndex);
				m_Rooms.append(
						currRoom.name
						+" "+currRoom.base
						+"/"+currRoom.inc
						, null, StyleSheet.mpitemstyleStyle );
			}
			if (m_Rooms.size()>0)
				m_Rooms.setSelectedIndex(0, true);
			Command command = new Command("Back",Command.BACK,1);
			m_Rooms.addCommand(command);
			m_Rooms.setCommandListener(CommonCommandListener.getInstance());
		}
		return m_Rooms;
	}
	private static Vector m_ArrRooms = null;
	public static void setRoomList(Vector list){m_ArrRooms = list;}
	public static String getRoomId(int listId)
	{
		// Returns an empty string, not null, when the index is out of range or no list is set.
		String roomId = "";
		if (m_ArrRooms!=null && listId>=0 && m_ArrRooms.size()>listId)
		{
			Room currRoom = (Room)m_ArrRooms.elementAt(listId);
			roomId = currRoom.id;
		}
		return roomId;
	}
			
	public static Room getRoom(String roomId)
	{
		Room room = null;
		if (m_ArrRooms !=null)
		{
			for (int roomIndex=0;roomIndex<m_ArrRooms.size();roomIndex++)
			{
				Room currRoom = (Room)m_ArrRooms.elementAt(roomIndex);
				if (currRoom.id.equals(roomId))
				{
					room = currRoom;
					break;
				}
			}							
		}
		return room;
	}

	public static void clear()
	{
		m_ArrRooms = null;
		m_Rooms = null;
	}
}
