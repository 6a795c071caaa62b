package com.tordetix.gtl.compiler;

/**
 * return [Expression] ';' -- token is the keyword. Direct child: optional GTLExpression.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLReturnStatement extends SimpleNode {
	public Token token;

	public GTLReturnStatement(int id) {
		super(id);
	}

	public GTLReturnStatement(GTLParser p, int id) {
		super(p, id);
	}
}
