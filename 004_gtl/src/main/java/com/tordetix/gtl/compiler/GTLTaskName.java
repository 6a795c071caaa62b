package com.tordetix.gtl.compiler;

/**
 * TASKNAME "text"; -- value is the STRING token, quotes included. No children.
 * (Written by hand so that it carries these fields; the parser fills them. JJTree keeps this file.)
 */
public class GTLTaskName extends SimpleNode {
	public Token value;

	public GTLTaskName(int id) {
		super(id);
	}

	public GTLTaskName(GTLParser p, int id) {
		super(p, id);
	}
}
