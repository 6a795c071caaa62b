package com.tordetix.gtl.compiler;

/**
 * Primary. Exactly one form:
 * isConstant: token is DEC, HEX, STRING (45), true, false or null; no children.
 * isIdentifier: a variable chain a.b[i].c (or a bare function name: a function pointer);
 *   token is the first name; direct children GTLVarRef+, one per name.
 * isFunctionCall: direct child one GTLFunctionCall.
 * isExpression: '(' Expression ')'; direct child one GTLExpression.
 * isNew: direct child one GTLNewExpr.
 * unaryOperator != null: '-' or '!' applied to the direct child GTLExpr3.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLExpr3 extends SimpleNode {
	public boolean isConstant;
	public boolean isIdentifier;
	public boolean isFunctionCall;
	public boolean isExpression;
	public boolean isNew;
	public Token unaryOperator;
	public Token token;

	public GTLExpr3(int id) {
		super(id);
	}

	public GTLExpr3(GTLParser p, int id) {
		super(p, id);
	}
}
