/*
 * Extends CoPlayer with the local user's password, own seat index and two pocket cards, kept in
 * one instance created on first use.
 */
package ru.melsaro.client.game;

public class Player extends CoPlayer{

	private Player(String nickName,int avatarBody, int avatarHead)
	{
		super(nickName,avatarBody,avatarHead);
	}
	private static Player player = null;
	public static Player getCurrent()
	{
		if (player==null)
			player = new Player(null,0,0);
		return player;
	}
	private String m_Pwd = null;
	public String getPassword() {return m_Pwd;}
	public void setPassword(String pwd) {m_Pwd = pwd;}
	
	/**
	 * Stays -1 until a seat is assigned.
	 */
	private int m_SeatIndex = -1;
	public int getSeatIndex() {return m_SeatIndex;}
	public void setSeatIndex(int seatIndex){m_SeatIndex = seatIndex;}
									  
	
	private Card [] m_PocketCards;
	public void setPocketCards(Card card1, Card card2)
	{	
		m_PocketCards = new Card[2];
		m_PocketCards[0] = card1;
		m_PocketCards[1] = card2;
	}
	
	/**
	 * Returns null when no pocket cards are set or number is past the two slots, for example
	 * number 2.
	 */
	public Card getPocketCard(int number)
	{
		if (m_PocketCards!=null)
			if (m_PocketCards.length>number)
				return m_PocketCards[number];
			else
				return null;
		else
			return null;
	}
	
	public void clearPocketCards()
	{		
		m_PocketCards = null;
	}
	
}
