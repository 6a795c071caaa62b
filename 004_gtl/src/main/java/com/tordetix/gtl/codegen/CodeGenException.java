package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.Token;

import java.io.File;

/**
 * A code generation error, placed at a token of the preprocessed source or at a line of an
 * original source file.
 */
public class CodeGenException extends Exception {
	private int lineNum;

	public CodeGenException(Token token, String msg) {
		super(msg);
		if (token != null)
			lineNum = token.beginLine;
	}

	public CodeGenException(Token token, String msg, File file, int line) {
		super(msg);
		lineNum = token != null ? token.beginLine : line;
	}

	public int getLineNum() {
		return lineNum;
	}
}
