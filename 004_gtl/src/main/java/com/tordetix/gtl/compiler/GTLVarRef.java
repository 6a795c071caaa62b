package com.tordetix.gtl.compiler;

/**
 * One name of a variable chain: name ['[' Expression ']']. variable is the name.
 * Direct child: optional GTLExpression (the index).
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLVarRef extends SimpleNode {
	public Token variable;

	public GTLVarRef(int id) {
		super(id);
	}

	public GTLVarRef(GTLParser p, int id) {
		super(p, id);
	}
}
