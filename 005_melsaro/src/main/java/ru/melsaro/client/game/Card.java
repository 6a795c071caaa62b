/*
 * Holds one card as a numeric suit code and a string value.
 */
package ru.melsaro.client.game;


public class Card {

	public Card(int _suite,String _value)
	{
		suite = _suite;
		value = _value;
	}
	
	public Card()
	{
		
	}	

	public int suite = 0;

	public String value = "";
	
	
}
