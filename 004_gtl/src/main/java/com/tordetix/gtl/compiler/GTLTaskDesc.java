package com.tordetix.gtl.compiler;

/**
 * TASKDESC "text"; -- value is the STRING token, quotes included. No children.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLTaskDesc extends SimpleNode {
	public Token value;

	public GTLTaskDesc(int id) {
		super(id);
	}

	public GTLTaskDesc(GTLParser p, int id) {
		super(p, id);
	}
}
