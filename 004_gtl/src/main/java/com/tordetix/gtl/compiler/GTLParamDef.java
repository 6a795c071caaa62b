package com.tordetix.gtl.compiler;

/**
 * A parameter: Type ['[' ']'] name. Fields as GTLDataDef. Direct child: optional
 * GTLDimensionDef. Always a direct child of GTLFunctionDef.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLParamDef extends SimpleNode {
	public int dataType = -1;
	public String dataTypeName;
	public Token variable;

	public GTLParamDef(int id) {
		super(id);
	}

	public GTLParamDef(GTLParser p, int id) {
		super(p, id);
	}
}
