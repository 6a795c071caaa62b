package com.tordetix.gtl.compiler;

/**
 * DATA { decl* } -- token is the DATA keyword. Direct children: GTLDataDef*.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLDataSeg extends SimpleNode {
	public Token token;

	public GTLDataSeg(int id) {
		super(id);
	}

	public GTLDataSeg(GTLParser p, int id) {
		super(p, id);
	}
}
