/*
 * Sets the task attribute of the ETF being built to the ATTRIBUTE node's number constant, cut to a
 * short, or to 0 when the program has no such node.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLAttribute;

/**
 * ATTRIBUTE n; sets the task attribute (0 when absent).
 */
public class GTLAttributeGenerator {
	private GTLProgGenerator env;
	private GTLAttribute node;

	public GTLAttributeGenerator(GTLProgGenerator env, GTLAttribute node) {
		this.env = env;
		this.node = node;
	}

	public void generate() throws CodeGenException {
		env.getETF().taskAttr = (short) (node == null ? 0 : GTLProgGenerator.translateNumberConstant(node.value.image));
	}
}
