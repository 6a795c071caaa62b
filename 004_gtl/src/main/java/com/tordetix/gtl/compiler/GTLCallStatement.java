package com.tordetix.gtl.compiler;

/**
 * A call whose value is not used: FunctionCall [';']. token is the function name.
 * Direct child: one GTLFunctionCall.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLCallStatement extends SimpleNode {
	public Token token;

	public GTLCallStatement(int id) {
		super(id);
	}

	public GTLCallStatement(GTLParser p, int id) {
		super(p, id);
	}
}
