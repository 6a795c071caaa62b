package com.tordetix.gtl.decompiler;

/**
 * A compiled ETF or its debug info (.etd) could not be read back.
 */
public class DecompileException extends Exception {
	public DecompileException(String msg) {
		super(msg);
	}
}
