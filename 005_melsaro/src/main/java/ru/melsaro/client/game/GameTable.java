/*
 * Keeps the one shared state of the table the client sits at: room and table ids, pot, blinds,
 * base and increment, other players keyed by seat number, and the public cards dealt so far.
 * getCurrent creates the instance on first use and other code updates it through the accessors;
 * clear resets players, public cards and pot between games while ids and stakes stay. The
 * active-player count combines this table's players with the separate current Player instance.
 */
package ru.melsaro.client.game;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import ru.melsaro.client.util.Constants;

public class GameTable {

	private GameTable()
	{
		
	}
	private static GameTable gameTable = null;
	/**
	 * Creates the instance on first call without locking; later callers get the same object.
	 */
	public static GameTable getCurrent()
	{
		if (gameTable==null)
			gameTable = new GameTable();
		return gameTable;
	}
	
	private String m_RoomId = null;
	public String getRoomId() {return m_RoomId;}
	public void setRoomId(String roomId) {m_RoomId = roomId;}

	private String m_TableId = null;
	public String getId() {return m_TableId;}
	public void setTableId(String id) {m_TableId = id;}
	
	private int m_Pot = 0;
	public int getPot() {return m_Pot;}
	public void setPot(int pot){m_Pot = pot;}
	public void increasePot(int money) {m_Pot+=money;}
	
	/**
	 * Starts at -1 until a blind is set.
	 */
	private int m_smallBlind = -1;
	public int getSmallBlind() {return m_smallBlind;}
	public void setSmallBlind(int smallBlind){m_smallBlind = smallBlind;}
	
	private int m_bigBlind = -1;
	public int getBigBlind() {return m_bigBlind;}
	public void setBigBlind(int bigBlind){m_bigBlind = bigBlind;}
	
	private int m_Increment = 0;
	public int getIncrement() {return m_Increment;}
	public void setIncrement(int increment) {m_Increment = increment;}
	
	private int m_Base = 0;
	public int getBase() {return m_Base;}
	public void setBase(int base) {m_Base = base;}
	
	/**
	 * Seat number, wrapped as an Integer, maps to a CoPlayer; putting a player on an occupied seat
	 * replaces the one there.
	 */
	Hashtable m_Players = new Hashtable(7);
	public void  setPlayer(CoPlayer player, int seatIndex) {m_Players.put(new Integer(seatIndex),player);}
	/**
	 * Scans the seated players in enumeration order and returns the first whose nickname matches,
	 * or null if none does.
	 */
	public CoPlayer getPlayer(String nickName)
	{
		Enumeration players = m_Players.elements();
		while (players.hasMoreElements())
		{
			CoPlayer player = (CoPlayer)players.nextElement();
			if (player.getNickName().equals(nickName))
				return player;
		}
		return null;
	}
	public CoPlayer getPlayer(int seatIndex) {return (CoPlayer)m_Players.get(new Integer(seatIndex));}
	public void removePlayer(int seatIndex) {m_Players.remove(new Integer(seatIndex));}
	public int getCoPlayersNum() {return m_Players.size();}
	/**
	 * Counts seated players in active or check state, then adds one if the current Player is in
	 * either state, so the local player is counted separately from the seat table.
	 */
	public int getActivePlayersNum()
	{
		int activePlayersNum = 0;
		if (m_Players!=null)
		{
			Enumeration players = m_Players.elements();
			while (players.hasMoreElements())
			{
				CoPlayer player = (CoPlayer)players.nextElement();
				if (player.getState() == Constants.PlayerStates.STATE_ACTIVE
					|| player.getState() == Constants.PlayerStates.STATE_CHECK)
					activePlayersNum++;
			}
		}
		if (Player.getCurrent().getState() == Constants.PlayerStates.STATE_ACTIVE
				|| Player.getCurrent().getState() == Constants.PlayerStates.STATE_CHECK)
				activePlayersNum++;
		return activePlayersNum;
	}
	
	private Vector m_PublicCards = new Vector(5);
	
	public void clear()
	{
		m_PublicCards.removeAllElements();
		m_Players.clear();
		m_Pot = 0;
		
	}
	
	public void clearPublicCards()
	{		
		m_PublicCards.removeAllElements();
	}
	/**
	 * Returns null when number is at or past the count of cards dealt so far.
	 */
	public Card getPublicCard(int number)
	{
		if (number < m_PublicCards.size())
			return (Card)m_PublicCards.elementAt(number);
		return null;
	}

	public void addPublicCard(Card card)
	{	
		if (card!=null)
			m_PublicCards.addElement(card);
	}
	
	public int getPublicCardsSize() {return m_PublicCards.size();}
}
