package com.tordetix.gtl.preprocess;

/**
 * A fault in a GTL source found before parsing: a missing include or library, a bad directive, or
 * an error from the polish //# pass. The message names the file and the line.
 */
public class PreProcessorException extends Exception {

	private static final long serialVersionUID = 1L;

	public PreProcessorException(String message) {
		super(message);
	}
}
