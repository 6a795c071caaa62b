package com.tordetix.gtl.compiler;

/**
 * if '(' Expression ')' stmt [else stmt] -- token is the 'if'. Direct children: GTLExpression,
 * the then statement, and (when hasElse) the else statement.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLIfStatement extends SimpleNode {
	public Token token;
	public boolean hasElse;

	public GTLIfStatement(int id) {
		super(id);
	}

	public GTLIfStatement(GTLParser p, int id) {
		super(p, id);
	}
}
