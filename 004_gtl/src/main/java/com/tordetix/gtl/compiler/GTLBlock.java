package com.tordetix.gtl.compiler;

/**
 * '{' statement* '}' -- token is the '{', endToken the '}'. Direct children: statements, each one
 * of GTLDataDef, GTLAssignment, GTLCallStatement, GTLIfStatement, GTLWhileStatement,
 * GTLDoStatement, GTLForStatement, GTLSwitchStatement, GTLBreakStatement,
 * GTLContinueStatement, GTLReturnStatement, GTLBlock.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLBlock extends SimpleNode {
	public Token token;
	public Token endToken;

	public GTLBlock(int id) {
		super(id);
	}

	public GTLBlock(GTLParser p, int id) {
		super(p, id);
	}
}
