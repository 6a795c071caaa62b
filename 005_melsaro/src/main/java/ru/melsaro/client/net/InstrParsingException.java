package ru.melsaro.client.net;

/**
 * Exception is thrown when instruction format mismatch protocol definition 
 *   
 */
public class InstrParsingException extends Exception{

        /**
         * Create exception with specified message
         * @param message exception message
         */
	public InstrParsingException (String message) {
		super(message);
	}
	
	public InstrParsingException () {
		super();
	}
}
