package com.tordetix.gtl.compiler;

/**
 * do stmt while '(' Expression ')' ';' -- token is the 'do'. Direct children: stmt, GTLExpression.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLDoStatement extends SimpleNode {
	public Token token;

	public GTLDoStatement(int id) {
		super(id);
	}

	public GTLDoStatement(GTLParser p, int id) {
		super(p, id);
	}
}
