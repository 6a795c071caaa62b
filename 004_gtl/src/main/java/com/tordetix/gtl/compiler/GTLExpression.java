package com.tordetix.gtl.compiler;

import java.util.ArrayList;
import java.util.List;

/**
 * Top expression level: AndExpr ('||' AndExpr)*. operators holds the '||' tokens.
 * Direct children: GTLAndExpr, operators.size() + 1 of them. Function arguments, array indexes,
 * conditions and right-hand sides are GTLExpression nodes.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLExpression extends SimpleNode {
	public List operators = new ArrayList();

	public GTLExpression(int id) {
		super(id);
	}

	public GTLExpression(GTLParser p, int id) {
		super(p, id);
	}
}
