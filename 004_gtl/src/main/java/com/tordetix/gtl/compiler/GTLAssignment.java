package com.tordetix.gtl.compiler;

/**
 * target '=' Expression [';'] -- target is a variable chain as in GTLExpr3 (a.b[i].c).
 * token is the '='. Direct children: GTLVarRef+ (the target chain), then one GTLExpression.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLAssignment extends SimpleNode {
	public Token token;

	public GTLAssignment(int id) {
		super(id);
	}

	public GTLAssignment(GTLParser p, int id) {
		super(p, id);
	}
}
