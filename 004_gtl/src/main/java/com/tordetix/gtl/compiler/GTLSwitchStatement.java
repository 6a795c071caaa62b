package com.tordetix.gtl.compiler;

/**
 * switch '(' Expression ')' '{' case* '}' -- token is the 'switch'. Direct children:
 * GTLExpression, then GTLCaseClause*.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLSwitchStatement extends SimpleNode {
	public Token token;

	public GTLSwitchStatement(int id) {
		super(id);
	}

	public GTLSwitchStatement(GTLParser p, int id) {
		super(p, id);
	}
}
