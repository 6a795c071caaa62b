package ru.melsaro.client.net.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import ru.melsaro.client.instr.Instruction;

/**
 * Thread that sends queued instructions to the server
 */
class SenderThread implements Runnable {

	private boolean m_Working = false;
	/* Queue */
	private static final Vector m_Queue = new Vector(3);

	SenderThread() {
		m_Working = true;
		new Thread(this).start();
	}

	public synchronized void run() {
		while (m_Working) {
			try {
				if (!m_Queue.isEmpty()) {
					Instruction instruction = (Instruction) m_Queue
							.firstElement();
					m_Queue.removeElementAt(0);
					this.doSend(instruction.m_command, instruction.m_args);
				} else {
					wait();
				}
			} catch (Exception e) {
				try {
					Communicator.getInstance().getOutputStream().close();
				} catch (IOException ex1) {
				}
				Communicator.getInstance().error("Network communication error!");
			}

		}
	}

	/**
	 * Queue instruction for sending to server
	 * @param command instruction name
	 * @param args optional instruction arguments
	 */
	public synchronized void sendMessage(String command, String[] args) {
		m_Queue.addElement(new Instruction(command, args));
		notify();
	}

    /**
     * Send instruction to server
     *
     * @param command instruction name
     * @param args optional instruction arguments
     * @throws Exception exception is thrown if error while sending has occured
     */
    private void doSend(String command, String[] args) throws Exception {
        OutputStream stream;
        stream = Communicator.getInstance().getOutputStream();

        synchronized (stream) {
            stream.write(NetConstants.PACKET_START);
            stream.write(NetConstants.COMMAND);
            stream.write(command.getBytes());
            stream.write(NetConstants.STRING_END);
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    stream.write(NetConstants.ARG);
                    stream.write(args[i].getBytes());
                    stream.write(NetConstants.STRING_END);
                }
            }
            stream.write(NetConstants.PACKET_END);
            stream.flush();
        }
    }

	public synchronized void stop() {
		this.m_Working = false;
		notify();
	}

}
