package com.tordetix.gtl.compiler;

/**
 * A declaration: Type ['[' ']'] name ['=' Expression] ';'.
 * dataType is the token kind of the type keyword (5 boolean .. 41 void), or -1 for a struct name;
 * dataTypeName is the struct name, or the element type of Vector<Foo>/Hashtable<Foo> (else null);
 * variable is the name. Direct children: optional GTLDimensionDef (array), then optional
 * GTLExpression (the initial value, only in a function body). Never holds another GTLDataDef.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLDataDef extends SimpleNode {
	public int dataType = -1;
	public String dataTypeName;
	public Token variable;

	public GTLDataDef(int id) {
		super(id);
	}

	public GTLDataDef(GTLParser p, int id) {
		super(p, id);
	}
}
