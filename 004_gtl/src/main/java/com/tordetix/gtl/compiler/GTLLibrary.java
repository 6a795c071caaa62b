package com.tordetix.gtl.compiler;

/**
 * LIBRARY; -- marks the program as a library. token is the keyword. No children.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLLibrary extends SimpleNode {
	public Token token;

	public GTLLibrary(int id) {
		super(id);
	}

	public GTLLibrary(GTLParser p, int id) {
		super(p, id);
	}
}
