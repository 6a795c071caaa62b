package com.tordetix.gtl.compiler;

/**
 * The whole program. Direct children, in source order and each optional: GTLVersion, GTLID,
 * GTLAttribute, GTLTaskName, GTLTaskDesc, GTLLibrary, then any number of GTLStructDef, GTLDataSeg
 * and GTLFunctionDef.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLProg extends SimpleNode {
	public GTLProg(int id) {
		super(id);
	}

	public GTLProg(GTLParser p, int id) {
		super(p, id);
	}
}
