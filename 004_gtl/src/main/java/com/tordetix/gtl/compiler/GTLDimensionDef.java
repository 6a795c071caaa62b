package com.tordetix.gtl.compiler;

/**
 * '[' ']' after a type: marks an array (type + 16). token is the '['. No children.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLDimensionDef extends SimpleNode {
	public Token token;

	public GTLDimensionDef(int id) {
		super(id);
	}

	public GTLDimensionDef(GTLParser p, int id) {
		super(p, id);
	}
}
