package com.tordetix.gtl.compiler;

import java.util.ArrayList;
import java.util.List;

/**
 * Additive level: Expr2 (('+'|'-') Expr2)*. operators holds the tokens (kinds 66 '+', 67 '-').
 * Direct children: GTLExpr2, operators.size() + 1 of them.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLExpr1 extends SimpleNode {
	public List operators = new ArrayList();

	public GTLExpr1(int id) {
		super(id);
	}

	public GTLExpr1(GTLParser p, int id) {
		super(p, id);
	}
}
