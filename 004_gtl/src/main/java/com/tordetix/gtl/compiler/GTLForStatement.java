package com.tordetix.gtl.compiler;

/**
 * for '(' [init] ';' [Expression] ';' [update] ')' stmt -- token is the 'for'. init and update
 * are a GTLAssignment or GTLCallStatement (without ';'). Direct children in this order, each
 * present only when its flag is set: init (hasInit), GTLExpression (hasCondition), update
 * (hasUpdate); then the body statement, always last.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLForStatement extends SimpleNode {
	public Token token;
	public boolean hasInit;
	public boolean hasCondition;
	public boolean hasUpdate;

	public GTLForStatement(int id) {
		super(id);
	}

	public GTLForStatement(GTLParser p, int id) {
		super(p, id);
	}
}
