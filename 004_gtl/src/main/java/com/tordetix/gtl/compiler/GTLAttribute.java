package com.tordetix.gtl.compiler;

/**
 * ATTRIBUTE n; -- value is the DEC or HEX token. No children.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLAttribute extends SimpleNode {
	public Token value;

	public GTLAttribute(int id) {
		super(id);
	}

	public GTLAttribute(GTLParser p, int id) {
		super(p, id);
	}
}
