/*
 * Holds one seated player's profile and betting figures: a nickname, two avatar codes, a state
 * code from the player state constants, current money and a pretend-money amount, all read and
 * written through plain accessors.
 */
package ru.melsaro.client.game;

import ru.melsaro.client.util.Constants;

public class CoPlayer {

	public CoPlayer(String nickName,int avatarBody,int avatarHead)
	{
		m_NickName = nickName;
		m_AvatarBody = avatarBody;
		m_AvatarHead = avatarHead;
	}
	
	private String m_NickName = "Unknown";
	public String getNickName() {return m_NickName;}
	public void setNickName(String nickName){m_NickName = nickName;}
	
	private int m_AvatarBody = 0;
	public int getAvatarBody() {return m_AvatarBody;}
	public void setAvatarBody(int avatarBody) {m_AvatarBody = avatarBody;}
	
	private int m_AvatarHead = 0;
	public int getAvatarHead() {return m_AvatarHead;}
	public void setAvatarHead(int avatarHead) {m_AvatarHead = avatarHead;}
	
	private int m_State = Constants.PlayerStates.STATE_UNKNOWN;
	public int getState() {return m_State;}
	public void setState(int state){m_State = state;}
	
	private int m_Money = 0;
	public int getMoney() {return m_Money;}
	public void setMoney(int money){m_Money = money;}
	/**
	 * Subtracts with no floor, so a bet larger than the balance leaves it negative; for example
	 * 100 minus 150 gives -50.
	 */
	public void decreaseMoney(int money) {m_Money-=money;}
	
	private int m_PretendMoney = 0;
	public int getPretendMoney() {return m_PretendMoney;}
	public void setPretendMoney(int money) {m_PretendMoney = money;}
}
