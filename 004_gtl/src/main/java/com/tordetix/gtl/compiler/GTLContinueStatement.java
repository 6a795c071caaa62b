package com.tordetix.gtl.compiler;

/**
 * continue ';' -- token is the keyword. No children.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLContinueStatement extends SimpleNode {
	public Token token;

	public GTLContinueStatement(int id) {
		super(id);
	}

	public GTLContinueStatement(GTLParser p, int id) {
		super(p, id);
	}
}
