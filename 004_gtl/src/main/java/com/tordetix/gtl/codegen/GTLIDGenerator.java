/*
 * Stores the ID statement's task number in the environment's ETF output, or 0 without one.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLID;

/**
 * ID n; sets the task ID (0 when absent).
 */
public class GTLIDGenerator {
	private GTLProgGenerator env;
	private GTLID node;

	public GTLIDGenerator(GTLProgGenerator env, GTLID node) {
		this.env = env;
		this.node = node;
	}

	public void generate() throws CodeGenException {
		// The short cast keeps only the low 16 bits of the parsed number.
		env.getETF().taskID = (short) (node == null ? 0 : GTLProgGenerator.translateNumberConstant(node.value.image));
	}
}
