package com.tordetix.gtl.compiler;

/**
 * Expr1 [op Expr1] with op one of == != < > <= >= (operator, null when absent).
 * Direct children: one GTLExpr1, or two when operator is set.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLCompareExpr extends SimpleNode {
	public Token operator;

	public GTLCompareExpr(int id) {
		super(id);
	}

	public GTLCompareExpr(GTLParser p, int id) {
		super(p, id);
	}
}
