package com.tordetix.gtl.compiler;

/**
 * FUNCTION [CALLBACK] [Type ['[' ']']] name '(' params ')' Block.
 * name is the name token, startToken the FUNCTION keyword, isCallback the CALLBACK marker.
 * hasReturnType tells whether a return type was written; returnType is then the kind of its keyword
 * (41 for void) or -1 for a struct name (returnTypeName), and returnIsArray marks '[]'.
 * Direct children: GTLParamDef*, then one GTLBlock (the body).
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLFunctionDef extends SimpleNode {
	public Token name;
	public Token startToken;
	public boolean isCallback;
	public boolean hasReturnType;
	public int returnType = -1;
	public String returnTypeName;
	public boolean returnIsArray;

	public GTLFunctionDef(int id) {
		super(id);
	}

	public GTLFunctionDef(GTLParser p, int id) {
		super(p, id);
	}
}
