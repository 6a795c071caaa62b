package ru.melsaro.client.net.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import ru.melsaro.client.instr.InstrController;
import ru.melsaro.client.instr.Instruction;
import ru.melsaro.client.net.InstrParsingException;

/**
 * Process single Instruction from byte stream and add it to MailBox
 */
public class InstrProcessor {
    
    /**
     * Process packet, that is read it from input stream and add to MailBox
     * @param stream input stream, contains packet data
     * @throws InstrParsingException exception is thrown when instruction format mismatch protocol definition
     * @throws IOException exception is thrown when distortion in connection has occured
     */
    public static void process(InputStream stream) throws InstrParsingException, IOException {
    	String command = null;
        Vector args = new Vector();

        while (true) {
            int b = stream.read();

            if (b == NetConstants.PACKET_END) {
                // End of the instruction packet
                if (command == null) {
                    throw new InstrParsingException();
                }
                // Attach arguments
                String[] argsArray = null;
                if (!args.isEmpty()) {
                    argsArray = new String[args.size()];
                    for (int i = 0; i < argsArray.length; i++) {
                        argsArray[i] = (String) args.elementAt(i);
                    }
                }
                // Add to MailBox
                InstrController.addInstruction(new Instruction(command, argsArray));
                // Exit
                break;
            } else if (b == NetConstants.COMMAND || b == NetConstants.ARG) {
                // Is name or argument for instruction?
                switch (b) {
                    case NetConstants.COMMAND:
                        command = readStr(stream);
                        break;
                    case NetConstants.ARG:
                        args.addElement(readStr(stream));
                        break;
                }
            } else {
                throw new InstrParsingException();
            }

        }
    }
    
    /*
     * Read string from stream
     */
    static String readStr(InputStream in) throws InstrParsingException, IOException {
        StringBuffer buf = new StringBuffer();
        while (true) {
            int i = in.read();
            if (i == -1) {
                throw new InstrParsingException();
            } else if (i == NetConstants.STRING_END) {
                return buf.toString();
            } else {
            	buf.append((char) i);
            }
        }
    }
}
