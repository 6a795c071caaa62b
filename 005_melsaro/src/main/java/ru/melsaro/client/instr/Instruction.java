/*
 * Pairs a command id with its argument strings for queued dispatch.
 */
package ru.melsaro.client.instr;

public class Instruction
{
	public Instruction(String _command, String [] _args)
	{
		m_command = _command;
		m_args = _args;
	}

	public String m_command = null;
	public String [] m_args = null;
}
