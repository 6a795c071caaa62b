/*
 * Callback receiving each dispatched instruction's command id and arguments.
 */
package ru.melsaro.client.instr;

public interface IInstrListener 
{

	public void onInstruction(String _ID, String[] _args);
}
