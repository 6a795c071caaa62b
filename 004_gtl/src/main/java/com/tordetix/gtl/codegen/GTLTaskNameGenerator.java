/*
 * Copies the string of a TASKNAME statement into the task name of the environment's ETF output,
 * using an empty string when the statement is missing.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLTaskName;

/**
 * TASKNAME "x"; sets the task name ("" when absent).
 */
public class GTLTaskNameGenerator {
	private GTLProgGenerator env;
	private GTLTaskName node;

	public GTLTaskNameGenerator(GTLProgGenerator env, GTLTaskName node) {
		this.env = env;
		this.node = node;
	}

	public void generate() throws CodeGenException {
		env.getETF().taskName = node == null ? "" : GTLProgGenerator.translateStringConstant(node.value.image);
	}
}
