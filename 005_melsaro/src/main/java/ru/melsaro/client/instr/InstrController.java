/*
 * Queues incoming instructions in one static vector shared by all controllers and hands them, in
 * arrival order, from a background thread to a listener.
 */
package ru.melsaro.client.instr;

import java.util.Vector;

public class InstrController implements Runnable
{
	private IInstrListener m_Listener;

	private boolean m_Working = true;

	
	/**
	 * While set, the worker leaves queued instructions in place and waits; releaseBusy clears it
	 * and wakes the worker.
	 */
	private static boolean busy = false;
	
	/**
	 * The next dequeued instruction is skipped if its command equals this id; the mark is cleared
	 * after that one instruction either way.
	 */
	private static String m_CanceledInstruction = null;

	private static final Vector m_queue = new Vector(10);

	public InstrController(IInstrListener _Listener)
	{
		m_Listener = _Listener;
		new Thread(this).start();
	}

	public void run()
	{
		while (m_Working)
		{
			Instruction instr = null;
			synchronized (m_queue)
			{
				if (!m_queue.isEmpty() && !busy)
				{
					instr = (Instruction) m_queue.firstElement();
					m_queue.removeElementAt(0);

					if (!instr.m_command.equals(m_CanceledInstruction))
					{
						// The listener runs while the queue lock is held, so addInstruction
						// callers block until it returns.
						m_Listener.onInstruction(instr.m_command, instr.m_args);
					}
					m_CanceledInstruction = null;
				}
				else
				{
					try
					{
						m_queue.wait();
					}
					catch (InterruptedException e)
					{
						;
					}
				}
			}
		}
	}

	public static void addInstruction(Instruction instr)
	{
		synchronized(m_queue)
		{
			m_queue.addElement(instr);
			m_queue.notify();
		}
	}

	/**
	 * Removes and returns the head without the busy or cancel checks, or null if the queue is
	 * empty.
	 */
	public synchronized Instruction getInstruction()
	{
		Instruction instr = null;
		synchronized (m_queue)
		{
			if (!m_queue.isEmpty())
			{
				instr = (Instruction) m_queue.firstElement();
				m_queue.removeElementAt(0);
			}
		}
		return instr;
	}

	public static void setCanceledInstruction(String _ID)
	{
		m_CanceledInstruction = _ID;
	}
	
	public void stopWorking()
	{
		// Waking all waiting threads lets this controller's thread see the flag and leave its loop.
		m_Working = false;
		synchronized(m_queue)
		{
			m_queue.notifyAll();
		}
	}
	
	public static void setBusy()
	{
		busy = true;
	}
	
	public static void releaseBusy()
	{
		busy = false;
		synchronized (m_queue)
		{
			m_queue.notify();	
		}		
	}
}
