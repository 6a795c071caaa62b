/*
 * One parsed signature: numeric id, name, type codes from getDataType, and the text, comments and
 * position it came from.
 */
package com.tordetix.gtl.codegen.syscall;

import java.io.File;

public class SystemFunctionPrototype {
	public int id;
	public String name;
	public int returnType;
	public int[] paramTypes;
	public String[] paramNames;
	public String prototypeString;
	public String comments;
	public File srcFile;
	public int lineNumber;
	public int charIndex;
}
