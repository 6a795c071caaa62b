package com.tordetix.gtl.compiler;

/**
 * case ['-'] const ':' stmt*  or  default ':' stmt*. value is the DEC or HEX token (null for
 * default), negative marks a leading '-', token is the 'case'/'default' keyword.
 * Direct children: the statements of the clause.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLCaseClause extends SimpleNode {
	public Token token;
	public Token value;
	public boolean negative;
	public boolean isDefault;

	public GTLCaseClause(int id) {
		super(id);
	}

	public GTLCaseClause(GTLParser p, int id) {
		super(p, id);
	}
}
