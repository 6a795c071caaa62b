package com.tordetix.gtl.compiler;

/**
 * STRUCT Name [':' Parent] { DataDef* } -- name, parentName (null without a parent),
 * startToken is the STRUCT keyword. Direct children: GTLDataDef* (the members, in order).
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLStructDef extends SimpleNode {
	public String name;
	public String parentName;
	public Token startToken;

	public GTLStructDef(int id) {
		super(id);
	}

	public GTLStructDef(GTLParser p, int id) {
		super(p, id);
	}
}
