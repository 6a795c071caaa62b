package ru.melsaro.client.net.core;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import ru.melsaro.client.util.IEventHandler;

/**
 * Implementation of singleton pattern, intended for MIDlet network creation and data receiving/sending.
 *
 */
public class Communicator implements Runnable {

    /** MIDlet host to connect */
    public String m_host;

    private SocketConnection m_socket;

    /*
     * Single instance of communicator (SingleTon)
     */
    private static Communicator anInstance = null;

    private OutputStream m_outputStream = null;

    /** Listener thread, listen to network connection in separate thread */
    private Listener m_listener = null;

    /** Application listener to handle errors while accessing network */
    private IEventHandler m_eventHandler = null;

    /** Sender thread, sends queued instructions */
    private SenderThread m_sender;

    private boolean m_networkInitialized = false;
    
    /**
     * Hidden constructor
     */
    private Communicator() {
    }

    /**
     * Get instance of Communicator
     * @return instance of Communicator
     */
    public static Communicator getInstance() {
        if (anInstance == null) {
            anInstance = new Communicator();
        }
        return anInstance;
    }
    
    public OutputStream getOutputStream() {
    	return m_outputStream;
    }
    
    public void init() {
        new Thread(this).start();
    }

    /**
     * Set communicator error handler
     */
    public void setErrorHandler(IEventHandler errorHandler) {
        this.m_eventHandler = errorHandler;
    }

    /**
     * Send command to server
     * @param command instruction full name
     * @param args optional instruction arguments
     * @param needResponse whether a response is expected (not used)
     */
    public void send(String command, String[] args, boolean needResponse) {
    	if (!isNetworkInit()) {
    		error("Network is not initialized yet!");
    		return;
    	}
    	
         m_sender.sendMessage(command, args);
    }
    
    /**
     * Disconnect with server and inform (fire event) application listener.
     * @param message error message
     */
    public void error(String message) {
        close();
        if (m_eventHandler != null) {
            m_eventHandler.error(message);
        }
    }
    
    public boolean isNetworkInit() {
    	return m_networkInitialized;
    }

	/**
	 * Close network connection
	 */
	public synchronized void close() { 
		this.m_networkInitialized = false;
		if (m_outputStream != null) {
			try {
				m_outputStream.close();
			} catch (IOException e) { }
		}
		if (m_socket != null) {
			try { 
				m_socket.close();
			} catch (IOException e) { }
		}

		if (m_listener != null) {
			m_listener.stop();
		}
	}

    public synchronized void run() {
        try {
            m_socket = (SocketConnection) Connector.open("socket://" + m_host);
            m_socket.setSocketOption(SocketConnection.KEEPALIVE, 1);

            m_sender = new SenderThread();

            m_outputStream = m_socket.openOutputStream();
             
            m_listener = new Listener(m_socket.openInputStream(), this);
            
            this.m_networkInitialized = true;
            m_eventHandler.networkInitFinished();
        } catch (Exception e) {
        	try {
                if (m_socket != null) {
                    m_socket.close();
                }
                if (m_outputStream != null) {
                    m_outputStream.close();
                }
            } catch (IOException ex) {
            }
            error("Server not found!");
        }
    }

    /**
     * Set gateway for communication
     * @param host host domain name
     */
    public void setHost(String host) {
        m_host = host;
    }

}
