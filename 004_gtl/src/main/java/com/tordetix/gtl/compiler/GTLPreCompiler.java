/*
 * Builds a symbol index for a GTL script without generating code: the script is preprocessed,
 * split into data, function and struct sections, and each section is parsed alone to collect
 * global variables, functions with their parameters and locals, and structs with their members.
 * parse must run first, since it fills every map and array that the getters and lookups read. Line
 * numbers kept in the definitions are preprocessed-line numbers and are mapped back to file and
 * source line through lineInfo. System function prototypes are merged into the same function map
 * after the script's own functions. A section that fails to parse is dropped or, for functions,
 * parsed again in reduced form, so one bad section does not stop the rest.
 */
package com.tordetix.gtl.compiler;

import com.tordetix.gtl.codegen.GTLProgGenerator;
import com.tordetix.gtl.codegen.syscall.SystemFunctionManager;
import com.tordetix.gtl.codegen.syscall.SystemFunctionPrototype;
import com.tordetix.gtl.preprocess.GTLPreProcessor;
import com.tordetix.gtl.preprocess.GTLPreProcessor.LineInfo;
import com.tordetix.gtl.preprocess.PreProcessorException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GTLPreCompiler {
	
	/**
	 * Indexed by preprocessed line minus one; each entry gives the file, the line within that file
	 * and the start offset of the line in the full preprocessed text.
	 */
	private List<LineInfo> lineInfo;
	
	/**
	 * Parallel arrays over preprocessed lines: sourceCode keeps each whole line, codeOnlyLines
	 * only its code part, which getComments compares to find comments.
	 */
	private String[] sourceCode;
	private String[] codeOnlyLines;
	
	/**
	 * Both maps are keyed by macro name and filled by the preprocessor; macroLines supplies the
	 * name list for getMacros.
	 */
	private Map<String, Integer> macroLines;
	private Map<String, String> macroTexts; 
	
	private Map<String, VariableDef> globalVariables;
	private Map<String, FunctionDef> functions;
	private Map<String, StructDef> structDefs;
	
	private boolean parseSucc;

	/**
	 * type packs a base type in the low four bits plus the array bit 0x10; functionID is -1 for
	 * globals and struct members and the owning function's id for parameters and locals.
	 */
	public static class VariableDef {
		public int		type;
		public String	typeName;
		public String	name;
		public int		functionID;
		
		/**
		 * Preprocessed line number of the declaration; it stays 0 for system function parameters,
		 * which dump then prints by name only.
		 */
		public int		lineNo;
		
		public void dump(List<LineInfo> lineInfo) {
			if (lineNo <= 0) {
				System.out.println(name);
			}
			else {
				// Maps the preprocessed line back to the file and line it came from, e.g. lineNo
				// 12 reads entry 11.
				LineInfo info = lineInfo.get(lineNo - 1);
				System.out.println(name + "    " + info.file.getName() + ":" + info.lineNo);
			}
		}
		
		public String getTypeName() {
			String ret;
			// The low four bits pick the base type and bit 0x10 marks an array. Only base type
			// 4 uses typeName as the whole name; other bases show it as a parameter, e.g. type 9
			// with "Foo" gives "Vector<Foo>".
			int l = type & 0x0f;
			if (l == 4) {
				if (typeName != null) {
					ret = typeName;
				}
				else {
					ret = "Object";
				}
			}
			else {
				switch(l) {
				case 0:
					ret = "boolean";
					break;
				case 1:
					ret = "byte";
					break;
				case 2:
					ret = "short";
					break;
				case 3:
					ret = "int";
					break;
				case 4:
					ret = "Object";
					break;
				case 5:
					ret = "Sprite";
					break;
				case 6:
					ret = "ImageSet";
					break;
				case 7:
					ret = "Stream";
					break;
				case 8:
					ret = "UWAPSegment";
					break;
				case 9:
					ret = "Vector";
					break;
				case 10:
					ret = "Hashtable";
					break;
				case 11:
					ret = "String";
					break;
				default:
					ret = "int";
					break;
				}
				if (typeName != null) {
					ret = ret + "<" + typeName + ">";
				}
			}
			
			// bit 0x10 marks an array type
			if ((type & 0x10) != 0) {
				return ret + "[]";
			}
			
			return ret;
		}
		
		@Override
		public String toString() {
			return name + " : " + getTypeName();
		}
	}

	/**
	 * id is -1 for system functions and otherwise the size of the function map when the function
	 * was parsed, so the first script function gets 0.
	 */
	static public class FunctionDef {
		
		public int							id;
		public String						name;
		public List<VariableDef>			params;
		public Map<String, VariableDef>		localVariables;
		
		public int							lineNo;
		
		/**
		 * Linear search in declaration order; returns null when no parameter has that name.
		 */
		public VariableDef findParam(String name) {
			for (VariableDef var : params) {
				if (var.name.equals(name)) {
					return var;
				}
			}
			return null;
		}
		
		public void dump(List<LineInfo> lineInfo) {
			// System functions carry no source line or locals, so only their parameters are
			// printed.
			if (id == -1) {
				System.out.println("系统函数：" + name);
			}
			else {
				LineInfo info = lineInfo.get(lineNo - 1);
				System.out.println("自定义函数：" + name + "    " + info.file.getName() + ":" + info.lineNo);
			}
			
			System.out.println("参数：");
			for (VariableDef var : params) {
				var.dump(lineInfo);
			}
			if (id == -1) {
				return;
			}
			System.out.println("局部变量");
			for (VariableDef var : localVariables.values()) {
				var.dump(lineInfo);
			}
		}
		
		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append(name);
			buf.append("(");
			for (int i = 0; i < params.size(); i++) {
				if (i > 0) {
					buf.append(", ");
				}
				buf.append(params.get(i).getTypeName());
				buf.append(" "); 
				buf.append(params.get(i).name);
			}
			buf.append(")");
			
			return buf.toString();
		}
		
		public String getParamContext() {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < params.size(); i++) {
				if (i > 0) {
					buf.append(", ");
				}
				buf.append(params.get(i).getTypeName());
				buf.append(" "); 
				buf.append(params.get(i).name);
			}
			
			return buf.toString();
		}
		
		public String getTemplate() {
			StringBuffer buf = new StringBuffer();
			buf.append(name);
			buf.append("(");
			for (int i = 0; i < params.size(); i++) {
				if (i > 0) {
					buf.append(", ");
				}
			}
			buf.append(" )");
			
			return buf.toString();
		}
	}
	
	static public class StructDef {
		public String 					name;
		public String 					parentName;
		/**
		 * Inherited members are placed before the struct's own members, so findMember returns an
		 * inherited member ahead of a same-named own one.
		 */
		public List<VariableDef> 		members;
		public int 						lineNo;
		
		public VariableDef findMember(String name) {
			for (int i = 0; i < members.size(); i++) {
				VariableDef var = members.get(i);
				if (var.name.equals(name)) {
					return var;
				}
			}
			return null;
		}
		
		public void dump(List<LineInfo> lineInfo) {
			LineInfo info = lineInfo.get(lineNo - 1);
			System.out.println("结构：" + name + "    " + info.file.getName() + ":" + info.lineNo);
			for (VariableDef var : members) {
				var.dump(lineInfo);
			}
		}
		
		@Override
		public String toString() {
			return this.name + " : STRUCT";  
		}
	}
	
	public GTLPreCompiler() {
	}
	
	/**
	 * Every call replaces all maps and leaves parseSucc false until the end, so an exception from
	 * preprocessing or reading leaves isSucc false.
	 */
	public void parse(File gtlFile, String currentContent) throws IOException, PreProcessorException {	
		globalVariables = new HashMap<String, VariableDef>();
		functions = new HashMap<String, FunctionDef>();
		structDefs = new HashMap<String, StructDef>();
		macroLines = new HashMap<String, Integer>();
		macroTexts = new HashMap<String, String>();
		
		parseSucc = false;
		
		GTLPreProcessor preproc = new GTLPreProcessor(null, true);
		String fullSrc = preproc.process(gtlFile, currentContent);
		lineInfo = preproc.getLineInfoList();
		
		sourceCode = preproc.getSourceCode(true);
		codeOnlyLines = preproc.getSourceCode(false);
		
		preproc.getMacros(macroLines, macroTexts);
		
		// find the start of each data, function and struct section
		GTLParser parser = new GTLParser(new StringReader(fullSrc));
		
		Token tk = parser.getNextToken();
		List<int[]> separators = new ArrayList<int[]>();
		// Collects the kind and position of every token kind that starts a section; the positions
		// are preprocessed line and column, both 1-based.
		while (tk != null && tk.kind != GTLParserConstants.EOF) {
			switch(tk.kind) {
			case 21:
			case 23:
			case 34:
				separators.add(new int[] {tk.kind, tk.beginLine, tk.beginColumn});
				break;
			}
			
			tk = parser.getNextToken();
		}
		
		// Each section runs from its own token to the next separator's token, and the last one to
		// the end of the text; with separators at offsets 0, 120 and 300 in a 500-char text the
		// sections are 0-120, 120-300 and 300-500.
		for (int i = 0; i < separators.size(); i++) {
			int[] data = separators.get(i);
			int kind = data[0];
			
			int startInd = positionToIndex(data[1], data[2]);
			int stopInd;
			if (i == separators.size() - 1) {
				stopInd = fullSrc.length();
			}
			else {
				int[] nextdata = separators.get(i + 1);
				stopInd = positionToIndex(nextdata[1], nextdata[2]);
			}

			
			String secSrc = fullSrc.substring(startInd, stopInd);
			
			switch(kind) {
			case 21:
				// The section's starting line and column are passed on so tokens inside it keep
				// their positions in the full text.
				parseDataDef(secSrc, data[1], data[2]);
				break;
			case 23:
				parseFunctionDef(secSrc, data[1], data[2]);
				break;
			case 34:
				parseStructDef(secSrc, data[1], data[2]);
				break;
			}
		}
		
		// Added after the script's functions, so a system function replaces a script function of
		// the same name in the map.
		for (SystemFunctionPrototype sysfunc : SystemFunctionManager.getAllFunctions()) {
			FunctionDef fd = new FunctionDef();
			fd.id = -1;
			fd.name = sysfunc.name;
			fd.params = new ArrayList<VariableDef>();
			fd.localVariables = new HashMap<String, GTLPreCompiler.VariableDef>();
			for (int i = 0; i < sysfunc.paramNames.length; i++) {
				VariableDef var = new VariableDef();
				var.type = sysfunc.paramTypes[i];
				var.name = sysfunc.paramNames[i];
				fd.params.add(var);
			}
			functions.put(fd.name, fd);
		}
		
		parseSucc = true;
	}
	
	/**
	 * Converts a 1-based line and column to an offset in the full text, e.g. a line starting at
	 * offset 40 with column 5 gives 43.
	 */
	private int positionToIndex(int lineNo, int column) {
		return lineInfo.get(lineNo - 1).startPos + column - 1;
	}

	private void parseDataDef(String src, int startLine, int startCol) {
		try {
			SimpleCharStream cs = new SimpleCharStream(new StringReader(src), startLine, startCol);
			GTLParserTokenManager tkm = new GTLParserTokenManager(cs);
			GTLParser parser = new GTLParser(tkm);
			
			// Any failure while parsing the section drops the whole section, so none of its
			// variables are recorded.
			GTLDataSeg	dataSeg = parser.DataSeg();
			Node[] defs = GTLProgGenerator.findChildren(dataSeg, GTLDataDef.class);
			
			for (int i = 0; i < defs.length; i++) {
				GTLDataDef node = (GTLDataDef)defs[i];
				
				GTLDimensionDef dimension = (GTLDimensionDef)GTLProgGenerator.findChild(node, GTLDimensionDef.class);
				String typeName = node.dataTypeName;
				int dataType;
				// A dataType of -1 falls back to base type 4, which getTypeName renders as
				// typeName or "Object".
				if (node.dataType != -1) {
					dataType = GTLProgGenerator.translateDataType(node.dataType);
				}
				else {
					dataType = 4;
				}
				
				// Adding 16 marks an array declaration, the bit getTypeName reads as 0x10.
				if (dimension != null) {
					dataType += 16;
				}
				
				VariableDef varDef = new VariableDef();
				varDef.type = dataType;
				varDef.typeName = typeName;
				varDef.name = node.variable.image;
				varDef.functionID = -1;
				varDef.lineNo = node.variable.beginLine;
				// A later global of the same name replaces the earlier one.
				globalVariables.put(varDef.name, varDef);
			}
		}
		catch (Throwable e) {
			return;
		}
	}
	
	private void parseStructDef(String src, int startLine, int startCol) {
		try {
			SimpleCharStream cs = new SimpleCharStream(new StringReader(src), startLine, startCol);
			GTLParserTokenManager tkm = new GTLParserTokenManager(cs);
			GTLParser parser = new GTLParser(tkm);
			
			GTLStructDef structNode = parser.StructDef();
			
			StructDef newstruct = new StructDef();
			newstruct.name = structNode.name;
			newstruct.members = new ArrayList<VariableDef>();
			newstruct.lineNo = structNode.startToken.beginLine;
			newstruct.parentName = structNode.parentName;
			StructDef parentStruct = null;
			// The parent is found only if its struct section has already been parsed, which means
			// it must come earlier in the text; otherwise nothing is inherited.
			if (newstruct.parentName != null) {
				parentStruct = structDefs.get(newstruct.parentName);
			}
			
			if (parentStruct != null) {
				for (int i = 0; i < parentStruct.members.size(); i++) {
					// Members are copied into new objects so the child's list does not share
					// entries with the parent's.
					VariableDef newmem = new VariableDef();
					VariableDef parmem = parentStruct.members.get(i);
					newmem.type = parmem.type;
					newmem.typeName = parmem.typeName;
					newmem.name = parmem.name;
					newmem.lineNo = parmem.lineNo;
					newstruct.members.add(newmem); 
				}
			}
			
			Node[] defs = GTLProgGenerator.findChildren(structNode, GTLDataDef.class);
			
			for (int i = 0; i < defs.length; i++) {
				GTLDataDef node = (GTLDataDef)defs[i];
				
				GTLDimensionDef dimension = (GTLDimensionDef)GTLProgGenerator.findChild(node, GTLDimensionDef.class);
				String typeName = node.dataTypeName;
				int dataType;
				if (node.dataType != -1) {
					dataType = GTLProgGenerator.translateDataType(node.dataType);
				}
				else {
					dataType = 4;
				}
				
				if (dimension != null) {
					dataType += 16;
				}
				
				VariableDef varDef = new VariableDef();
				varDef.type = dataType;
				varDef.typeName = typeName;
				varDef.name = node.variable.image;
				varDef.functionID = -1;
				varDef.lineNo = node.variable.beginLine;
				newstruct.members.add(varDef);
			}
			
			// A struct that throws while parsing is never added, and a struct of the same name
			// parsed later replaces it.
			structDefs.put(newstruct.name, newstruct);
		}
		catch (Throwable e) {
			return;
		}
	}
	
	private void parseFunctionDef(String src, int startLine, int startCol) {
		try {
			SimpleCharStream cs = new SimpleCharStream(new StringReader(src), startLine, startCol);
			GTLParserTokenManager tkm = new GTLParserTokenManager(cs);
			GTLParser parser = new GTLParser(tkm);
			
			GTLFunctionDef fdef = parser.FunctionDef();
			
			FunctionDef newfunc = new FunctionDef();
			// Computed before the put, so ids follow the order in which sections are parsed.
			newfunc.id = functions.size();
			newfunc.name = fdef.name.image;
			newfunc.lineNo = fdef.name.beginLine;
			newfunc.params = new ArrayList<VariableDef>();
			newfunc.localVariables = new HashMap<String, GTLPreCompiler.VariableDef>();
			
			Node[] paramNodes = GTLProgGenerator.findChildren(fdef, GTLParamDef.class);
			for (int i = 0; i < paramNodes.length; i++) {
				GTLParamDef pdef = (GTLParamDef)paramNodes[i];
				
				String typeName = pdef.dataTypeName;
				int dataType;
				if (pdef.dataType != -1) {
					dataType = GTLProgGenerator.translateDataType(pdef.dataType);
				}
				else {
					dataType = 4;
				}
				
				GTLDimensionDef dim = (GTLDimensionDef)GTLProgGenerator.findChild(pdef, GTLDimensionDef.class);
				if (dim != null) {
					dataType += 16;
				}
				
				VariableDef varDef = new VariableDef();
				varDef.type = dataType;
				varDef.typeName = typeName;
				varDef.name = pdef.variable.image;
				varDef.functionID = newfunc.id;
				
				varDef.lineNo = pdef.variable.beginLine;
				
				newfunc.params.add(varDef);
			}
			
			// Breadth-first walk of the function's syntax tree; declarations at any nesting depth
			// become locals, and the walk does not descend into a declaration node.
			List<Node> candidates = new ArrayList<Node>();
			candidates.add(fdef);
			while(candidates.size() > 0) {
				Node n = candidates.remove(0);
				if (n instanceof GTLDataDef) {
					GTLDataDef vdef = (GTLDataDef)n;
					
					String typeName = vdef.dataTypeName;
					int dataType;
					if (vdef.dataType != -1) {
						dataType = GTLProgGenerator.translateDataType(vdef.dataType);
					}
					else {
						dataType = 4;
					}
					
					GTLDimensionDef dim = (GTLDimensionDef)GTLProgGenerator.findChild(vdef, GTLDimensionDef.class);
					if (dim != null) {
						dataType += 16;
					}
					
					VariableDef varDef = new VariableDef();
					varDef.type = dataType;
					varDef.typeName = typeName;
					varDef.name = vdef.variable.image;
					varDef.functionID = newfunc.id;
					varDef.lineNo = vdef.variable.beginLine;
					
					// Keyed by name, so a same-named declaration found later in the walk replaces
					// the earlier one.
					newfunc.localVariables.put(varDef.name, varDef);
				}
				else {
					int cc = n.jjtGetNumChildren();
					for (int i = 0; i < cc; i++) {
						candidates.add(n.jjtGetChild(i));
					}
				}
			}
			
			functions.put(newfunc.name, newfunc);
		}
		catch (Throwable e) {
			// fall back to parsing the header and local declarations only
			parseFunctionDef2(src, startLine, startCol);
		}
	}
	
	/**
	 * Salvages a function whose body does not parse: the header is parsed with an empty body, then
	 * declarations are read one at a time from the real body, skipping statements that are not
	 * declarations.
	 */
	private void parseFunctionDef2(String src, int startLine, int startCol) {
		try {
			int pos = src.indexOf(')');
			if (pos == -1) {
				return;
			}
			// Everything up to the first ')' plus an empty body gives a minimal function, e.g.
			// "f(int a) { x = ; }" becomes "f(int a){}".
			String header = src.substring(0, pos + 1) + "{}";
			
			SimpleCharStream cs = new SimpleCharStream(new StringReader(header), startLine, startCol);
			GTLParserTokenManager tkm = new GTLParserTokenManager(cs);
			GTLParser parser = new GTLParser(tkm);
			
			GTLFunctionDef fdef = parser.FunctionDef();
			
			FunctionDef newfunc = new FunctionDef();
			newfunc.id = functions.size();
			newfunc.name = fdef.name.image;
			newfunc.lineNo = fdef.name.beginLine;
			newfunc.params = new ArrayList<VariableDef>();
			newfunc.localVariables = new HashMap<String, GTLPreCompiler.VariableDef>();
			
			Node[] paramNodes = GTLProgGenerator.findChildren(fdef, GTLParamDef.class);
			for (int i = 0; i < paramNodes.length; i++) {
				GTLParamDef pdef = (GTLParamDef)paramNodes[i];
				
				String typeName = pdef.dataTypeName;
				int dataType;
				if (pdef.dataType != -1) {
					dataType = GTLProgGenerator.translateDataType(pdef.dataType);
				}
				else {
					dataType = 4;
				}
				
				GTLDimensionDef dim = (GTLDimensionDef)GTLProgGenerator.findChild(pdef, GTLDimensionDef.class);
				if (dim != null) {
					dataType += 16;
				}
				
				VariableDef varDef = new VariableDef();
				varDef.type = dataType;
				varDef.typeName = typeName;
				varDef.name = pdef.variable.image;
				varDef.functionID = newfunc.id;
				
				varDef.lineNo = pdef.variable.beginLine;
				
				newfunc.params.add(varDef);
			}
			// Registered before the body is scanned, so the function and its parameters survive
			// even if scanning the locals fails.
			functions.put(newfunc.name, newfunc);
			
			// A fresh parser over the whole section is needed because the first one only saw the
			// shortened header.
			cs = new SimpleCharStream(new StringReader(src), startLine, startCol);
			tkm = new GTLParserTokenManager(cs);
			parser = new GTLParser(tkm);
			
			// skip to the opening brace of the body
			Token tk = parser.getNextToken();
			// Stops at the first token of kind 51 or at EOF, whichever comes first.
			while (tk.kind != 51 && tk.kind != GTLParserConstants.EOF) {
				tk = parser.getNextToken();
			}
			
parsedato:			while (true) {
				try {
					// Each attempt tries to read one declaration at the current position; success
					// moves straight on to the next one.
					GTLDataDef vdef = parser.DataDef();
					
					String typeName = vdef.dataTypeName;
					int dataType;
					if (vdef.dataType != -1) {
						dataType = GTLProgGenerator.translateDataType(vdef.dataType);
					}
					else {
						dataType = 4;
					}
					
					GTLDimensionDef dim = (GTLDimensionDef)GTLProgGenerator.findChild(vdef, GTLDimensionDef.class);
					if (dim != null) {
						dataType += 16;
					}
					
					VariableDef varDef = new VariableDef();
					varDef.type = dataType;
					varDef.typeName = typeName;
					varDef.name = vdef.variable.image;
					varDef.functionID = newfunc.id;
					varDef.lineNo = vdef.variable.beginLine;
					
					newfunc.localVariables.put(varDef.name, varDef);
				}
				catch (Exception e) {
					// skip to the end of the current statement and retry
					tk = parser.getNextToken();
					while (true) {
						// After a token of kind 52 or 53 is consumed, a fresh declaration attempt
						// starts; EOF ends the scan with the locals read so far.
						if (tk.kind == 52
								|| tk.kind == 53) {
							continue parsedato; 
						}
						if (tk.kind == GTLParserConstants.EOF) {
							return;
						}
						
						tk = parser.getNextToken();
					}
				}
			}
		}
		catch(Throwable e) {
			
		}
	}
	
	
	/**
	 * line is 1-based. sourceCode holds the full line and codeOnlyLines only its code part, so a
	 * line that is empty only in codeOnlyLines holds nothing but a comment.
	 */
	public String getComments(int line) {
		// Converts to a 0-based index into sourceCode and codeOnlyLines.
		line--;
		
		int commentLines = 0;
		
		// 判断前面是否有注释
		int start = line - 1;
		// Walks upward over lines whose code part is blank but whose full text is not, which are
		// comment-only lines, and stops at a line with code, a fully blank line or the top.
		while (start >= 0) {
			if (!codeOnlyLines[start].trim().isEmpty()) {
				break;
			}
			if (sourceCode[start].trim().isEmpty()) {
				break;
			}
			start--;
			commentLines++;
		}
		
		if (commentLines > 0) {
			String ret = "";
			// Returns the comment block in top-to-bottom order, e.g. comment lines at indexes 9
			// and 10 above index 11 give those two lines joined by a newline.
			for (int i = line - commentLines; i < line; i++) {
				if (ret.length() > 0) {
					ret += "\n";
				}
				ret += sourceCode[i];
			}
			return ret;
		}
		
		// 判断快尾是否有注释
		if (sourceCode[line].length() > codeOnlyLines[line].length()) {
			return sourceCode[line].substring(codeOnlyLines[line].length()).trim();
		}
		
		return null;
	}
	
	/**
	 * Takes a preprocessed 1-based line, as stored in the definitions, and returns the file it
	 * came from.
	 */
	public File getFileOfLine(int line) {
		return lineInfo.get(line - 1).file;
	}
	
	public int getLineOfLine(int line) {
		return lineInfo.get(line - 1).lineNo;
	}
	
	/**
	 * Names come from the macroLines keys, so their order is that of the hash map.
	 */
	public String[] getMacros() {
		String[] ret = new String[macroLines.size()];
		macroLines.keySet().toArray(ret);
		return ret;
	}
	
	public String getMacroReplacement(String name) {
		return macroTexts.get(name);
	}
	
	public int getLineOfMacro(String name) {
		// An unknown name makes get return null, and the unboxing then throws
		// NullPointerException.
		return macroLines.get(name).intValue();
	}
	
	public VariableDef[] getGlobalVars() {
		VariableDef[] ret = new VariableDef[globalVariables.size()];
		globalVariables.values().toArray(ret);
		return ret;
	}
	
	public VariableDef findGlobalVar(String name) {
		return globalVariables.get(name);
	}
	
	public StructDef[] getStructs() {
		StructDef[] ret = new StructDef[structDefs.size()];
		structDefs.values().toArray(ret);
		return ret;
	}
	
	public StructDef findStruct(String name) {
		return structDefs.get(name);
	}
	
	public FunctionDef[] getFunctions() {
		FunctionDef[] ret = new FunctionDef[functions.size()];
		functions.values().toArray(ret);
		return ret;
	}
	
	public FunctionDef findFunction(String name) {
		return functions.get(name);
	}
	
	public FunctionDef findFunction(File f, int line) {
		FunctionDef bestMatch = null;
		for (FunctionDef func : functions.values()) {
			if (func.id < 0) {
				continue;
			}
			
			// func.lineNo is a preprocessed line, so it is mapped to its file and file line before
			// comparing with f and line.
			File ff = getFileOfLine(func.lineNo);
			if (!ff.equals(f)) {
				continue;
			}
			
			int startLine = getLineOfLine(func.lineNo);
			if (startLine > line) {
				continue;
			}
			if (bestMatch == null) {
				bestMatch = func;
			}
			else {
				if (bestMatch.lineNo < func.lineNo) {
					bestMatch = func;
				}
			}
		}
		
		return bestMatch;
	}
	
	public boolean isSucc() {
		return parseSucc;
	}

	/**
	 * Parses one sample script, prints the parse time, then dumps globals, functions and structs
	 * with their source positions to standard output.
	 */
	public static void main(String[] args) {
		try {
			String path = "/home/user/workspace/editor/dev/dataui/gtl/sample/ui_gamemenu.gtl";
			GTLPreCompiler comp = new GTLPreCompiler();
			long time1 = System.currentTimeMillis();
			comp.parse(new File(path), loadFileContent(new File(path)));
			System.out.println("used time : " + (System.currentTimeMillis() - time1));
			
			for (VariableDef var : comp.globalVariables.values()) {
				var.dump(comp.lineInfo);
			}
			for (FunctionDef func : comp.functions.values()) {
				func.dump(comp.lineInfo);
			}
			for (StructDef st : comp.structDefs.values()) {
				st.dump(comp.lineInfo);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String loadFileContent(File src) throws IOException {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(src);
			BufferedInputStream bis = new BufferedInputStream(fis);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			// Reads the whole stream into memory in 256-byte chunks; read returns a negative value
			// only at end of stream.
			byte[] data = new byte[256];
			int len;
			while ((len = bis.read(data)) >= 0) {
				if (len == 0) {
					continue;
				}

				bos.write(data, 0, len);
			}

			// The bytes are decoded as GBK regardless of the platform's default charset.
			return new String(bos.toByteArray(), "GBK");

		} catch (IOException e) {
			throw e;
		} finally {
			// Closing the file stream is enough here, and a failure to close is ignored so it does
			// not hide the result or the original exception.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e2) {
				}
			}
		}
	}
}
