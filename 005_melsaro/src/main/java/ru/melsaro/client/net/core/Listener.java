package ru.melsaro.client.net.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import ru.melsaro.client.net.InstrParsingException;

/**
 * After creation and connecting on server, Communicator class start listening thread.
 * This class received data from input stream and process it as instructions.
 */
public class Listener extends TimerTask {

    /**
     * Input stream from network connection
     */
    private DataInputStream inputStream;

    /** Parent object, instance of the Communicator */
    private Communicator sender;
    
    /** Single timer, using to schedule receiving data from input stream */
    private Timer timer;
    
    /**
     * Constructs object with given network connection
     * @param inputStream network connection input stream
     * @param sender parent object
     */
    public Listener(InputStream inputStream, Communicator sender) {
        this.sender = sender;
        this.inputStream = new DataInputStream(inputStream);
        
        timer = new Timer();
        // Start task: check network connection, period = 0,25 sec.
        timer.schedule(this, 250, 250);
    }

    /**
     * Kill current Timer
     */
    public synchronized void stop() {
    	timer.cancel();
    }
    
    public void run() {
        try {
            if (inputStream.available() > 0) {
                receiveMessage();
            }
        } catch (IOException e) { 
        }
    }

    /*
     * Receive data from network connection
     */
    private synchronized void receiveMessage() {
        try {
            while (inputStream.available() > 0) {
                byte startPacket = inputStream.readByte();
                if (startPacket == NetConstants.PACKET_START) {
                    // Process packet
                	InstrProcessor.process(inputStream);
                }
            }
        } catch (InstrParsingException ex) {
        } catch (IOException e) {
           	try {
            	inputStream.close();
            }
            catch (IOException ex1) {        		
            }
            sender.error("Network communication error!");
        }
    }
}
