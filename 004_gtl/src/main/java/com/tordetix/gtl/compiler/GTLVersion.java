package com.tordetix.gtl.compiler;

/**
 * VERSION n; -- value is the DEC token. No children.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLVersion extends SimpleNode {
	public Token value;

	public GTLVersion(int id) {
		super(id);
	}

	public GTLVersion(GTLParser p, int id) {
		super(p, id);
	}
}
