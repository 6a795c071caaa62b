package com.tordetix.gtl.compiler;

/**
 * while '(' Expression ')' stmt -- token is the 'while'. Direct children: GTLExpression, stmt.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLWhileStatement extends SimpleNode {
	public Token token;

	public GTLWhileStatement(int id) {
		super(id);
	}

	public GTLWhileStatement(GTLParser p, int id) {
		super(p, id);
	}
}
