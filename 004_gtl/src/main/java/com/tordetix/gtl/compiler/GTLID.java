package com.tordetix.gtl.compiler;

/**
 * ID n; -- value is the DEC or HEX token (the task ID). No children.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLID extends SimpleNode {
	public Token value;

	public GTLID(int id) {
		super(id);
	}

	public GTLID(GTLParser p, int id) {
		super(p, id);
	}
}
