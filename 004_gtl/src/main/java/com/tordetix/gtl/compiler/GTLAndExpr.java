package com.tordetix.gtl.compiler;

import java.util.ArrayList;
import java.util.List;

/**
 * CompareExpr ('&&' CompareExpr)*. operators holds the '&&' tokens.
 * Direct children: GTLCompareExpr, operators.size() + 1 of them.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLAndExpr extends SimpleNode {
	public List operators = new ArrayList();

	public GTLAndExpr(int id) {
		super(id);
	}

	public GTLAndExpr(GTLParser p, int id) {
		super(p, id);
	}
}
