/*
 * Registers each declaration of a DATA block as a global variable of the program; the block itself
 * emits no bytecode.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLDataDef;
import com.tordetix.gtl.compiler.GTLDataSeg;
import com.tordetix.gtl.compiler.GTLDimensionDef;
import com.tordetix.gtl.compiler.Node;

/**
 * DATA { declarations } adds each declaration as a global variable.
 */
public class GTLDataSegGenerator {
	private GTLProgGenerator env;
	private GTLDataSeg node;

	public GTLDataSegGenerator(GTLProgGenerator env, GTLDataSeg node) {
		this.env = env;
		this.node = node;
	}

	public void generate() throws CodeGenException {
		Node[] defs = GTLProgGenerator.findChildren(node, GTLDataDef.class);
		for (int i = 0; i < defs.length; i++) {
			GTLDataDef def = (GTLDataDef) defs[i];
			// A declaration with a dimension child is an array, so dataType adds 16 to its type
			// code. A struct name that is not defined is an error, since no self struct is passed.
			boolean isArray = GTLProgGenerator.findChild(def, GTLDimensionDef.class) != null;
			int type = GTLFunctionDefGenerator.dataType(env, def.dataType, def.dataTypeName, isArray, def.variable, null);
			env.addGlobalVariable(def.variable, def.variable.image, type, def.dataTypeName);
		}
	}
}
