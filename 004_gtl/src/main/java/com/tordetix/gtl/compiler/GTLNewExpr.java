package com.tordetix.gtl.compiler;

/**
 * new Type '[' Expression ']'  (an array: isArray, the size is the direct child GTLExpression)
 * or new Name '(' ')'  (a struct instance). dataType is the kind of the type keyword or -1 for a
 * struct name (dataTypeName); token is the 'new'.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLNewExpr extends SimpleNode {
	public Token token;
	public int dataType = -1;
	public String dataTypeName;
	public boolean isArray;

	public GTLNewExpr(int id) {
		super(id);
	}

	public GTLNewExpr(GTLParser p, int id) {
		super(p, id);
	}
}
