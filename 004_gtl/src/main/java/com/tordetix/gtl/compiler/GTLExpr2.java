package com.tordetix.gtl.compiler;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiplicative level: Expr3 (('*'|'/'|'%') Expr3)*. operators holds the tokens.
 * Direct children: GTLExpr3, operators.size() + 1 of them.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLExpr2 extends SimpleNode {
	public List operators = new ArrayList();

	public GTLExpr2(int id) {
		super(id);
	}

	public GTLExpr2(GTLParser p, int id) {
		super(p, id);
	}
}
