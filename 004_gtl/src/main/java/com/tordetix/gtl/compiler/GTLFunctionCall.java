package com.tordetix.gtl.compiler;

/**
 * name '(' [Expression (',' Expression)*] ')'. funcName is the name token; an image that starts
 * with '@' (@var(...)) calls through the function pointer held in variable var.
 * Direct children: GTLExpression*, the arguments in order.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLFunctionCall extends SimpleNode {
	public Token funcName;

	public GTLFunctionCall(int id) {
		super(id);
	}

	public GTLFunctionCall(GTLParser p, int id) {
		super(p, id);
	}
}
