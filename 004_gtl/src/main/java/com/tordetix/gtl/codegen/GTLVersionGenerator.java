package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLVersion;
import com.tordetix.gtl.etf.ETFFile;

/**
 * VERSION n; sets the language version (0 when absent) and marks a library's file version.
 */
public class GTLVersionGenerator {
	private GTLProgGenerator env;
	private GTLVersion node;

	public GTLVersionGenerator(GTLProgGenerator env, GTLVersion node) {
		this.env = env;
		this.node = node;
	}

	public void generate() throws CodeGenException {
		ETFFile etf = env.getETF();
		int version = 0;
		if (node != null) {
			version = GTLProgGenerator.translateNumberConstant(node.value.image);
			if (version < 0 || version > 4)
				throw new CodeGenException(node.value, "Unsupported VERSION " + version);
		}
		etf.languageVersion = (byte) version;
		// fileVersion 1 marks a library
		etf.fileVersion = (short) (env.isLibrary ? 1 : 0);
	}
}
