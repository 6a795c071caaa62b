package com.tordetix.gtl.decompiler;

import java.util.List;
import java.util.Map;

/**
 * What a compiled ETF and its .etd tell about a program: header, linked libraries, globals,
 * functions and structs, the main source file, and a listing of the code.
 */
public class ETFDebugInfo {
	public String mainFile;
	public String asmContent;
	public short fileVersion;
	public short taskID;
	public String taskName;
	public String[] libraries;
	public Map<String, StructDef> structDefs;
	public Map<String, FunctionDef> userFunctions;
	public Map<String, VariableDef> globalVariables;

	public static class VariableDef {
		public int type;
		public String typeName;
		public String name;
		public int functionID;
		public int address;
	}

	public static class FunctionDef {
		public int id;
		public String name;
		public int returnType;
		public List<VariableDef> params;
		public Map<String, VariableDef> localVariables;
	}

	public static class StructDef {
		public String name;
		public String parentName;
		public int typeID;
		public List<VariableDef> members;
	}
}
