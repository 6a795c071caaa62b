package com.tordetix.gtl.compiler;

/**
 * break ';' -- token is the keyword. No children.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLBreakStatement extends SimpleNode {
	public Token token;

	public GTLBreakStatement(int id) {
		super(id);
	}

	public GTLBreakStatement(GTLParser p, int id) {
		super(p, id);
	}
}
