/*
 * Copies the string of a TASKDESC statement into the task description of the environment's ETF
 * output.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLTaskDesc;

/**
 * TASKDESC "x"; sets the task description.
 */
public class GTLTaskDescGenerator {
	private GTLProgGenerator env;
	private GTLTaskDesc node;

	public GTLTaskDescGenerator(GTLProgGenerator env, GTLTaskDesc node) {
		this.env = env;
		this.node = node;
	}

	public void generate() throws CodeGenException {
		// There is no null check here, so the caller must pass a present node.
		env.getETF().taskDesc = GTLProgGenerator.translateStringConstant(node.value.image);
	}
}
