/*
 * Turns a parsed GTL syntax tree into an ETFFile. generate() walks the tree's version, ID,
 * attribute, task name, description, struct, data and function nodes in that order, each through
 * its own generator class. Those generators call back into this object to register structures,
 * variables, functions, strings and syscalls. Functions are built in two passes: prototypes first,
 * so every function has an ID before any call is compiled, then bodies, each rewritten by a
 * peephole pass that merges instruction sequences and retargets jumps. Afterwards generate()
 * checks how return values are used, drops unreachable functions for executables, and fills the
 * ETF's callback, library, struct and syscall tables; addLocalVariable and findVariable resolve
 * against currentFunction, which generate() sets before each body.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.codegen.syscall.SystemFunctionManager;
import com.tordetix.gtl.codegen.syscall.SystemFunctionPrototype;
import com.tordetix.gtl.compiler.GTLAttribute;
import com.tordetix.gtl.compiler.GTLDataSeg;
import com.tordetix.gtl.compiler.GTLFunctionDef;
import com.tordetix.gtl.compiler.GTLID;
import com.tordetix.gtl.compiler.GTLLibrary;
import com.tordetix.gtl.compiler.GTLProg;
import com.tordetix.gtl.compiler.GTLStructDef;
import com.tordetix.gtl.compiler.GTLTaskDesc;
import com.tordetix.gtl.compiler.GTLTaskName;
import com.tordetix.gtl.compiler.GTLVersion;
import com.tordetix.gtl.compiler.Node;
import com.tordetix.gtl.compiler.Token;
import com.tordetix.gtl.decompiler.ETFDebugInfo;
import com.tordetix.gtl.etf.ETFFile;
import com.tordetix.gtl.etf.ETFFunction;
import com.tordetix.gtl.etf.ETFStruct;
import com.tordetix.gtl.gtvm.GTVMConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GTLProgGenerator implements GTVMConstants{
	public static boolean supportShortCircuit = false;
	
	private ETFFile etf;
	private GTLProg node;
	/**
	 * Static, so setGenerateOption on any instance changes the value that getReturnCheck reports
	 * for every generator.
	 */
	private static boolean forceReturnCheck = true;
	/**
	 * makeStructId pre-increments this counter, so the first ID handed out is 1 and 0 is never
	 * returned.
	 */
	private int structIdMarker = 0;
	
	/**
	 * optimizeBytecode replaces each entry with the table for the rewritten bytecode, and optimize
	 * re-keys the whole map under the compacted function IDs.
	 */
	private HashMap<Integer, int[]> lineNumTable; //函数id->EIP->lineNum Map
	private HashMap<String, VariableDef> globalVariables; //变量名->变量
	private HashMap<String, FunctionDef> functions; // 函数名->函数对象
	/**
	 * Maps each syscall name to the temporary ID from getTempoaryIDOfSyscall; generate() exports
	 * the names sorted by that ID.
	 */
	private HashMap<String, Integer> unresolvedSyscalls; // 未识别的syscall
	private FunctionDef currentFunction;
	private HashMap<String, StructDef> structDefs; //结构名->结构对象
	/**
	 * Called functions paired with the token of their latest call; put overwrites, so any error
	 * points at the last recorded call. generate() rejects any name here that is also in
	 * returnValueFuncs.
	 */
	private HashMap<String, Token> directCalledFuncs;
	/**
	 * generate() rejects any name here that is also in voidValueFuncs, reporting the stored token.
	 */
	private HashMap<String, Token> indirectCalledFuncs;
	/**
	 * Names checked against directCalledFuncs once all bodies are generated.
	 */
	private HashSet<String> returnValueFuncs;
	/**
	 * Names checked against indirectCalledFuncs once all bodies are generated.
	 */
	private HashSet<String> voidValueFuncs;
	//Libraries
	private String[] libNames;
	/**
	 * Filled only by the constructor from library debug info, with IDs offset by library index so
	 * they never collide with this program's IDs.
	 */
	private HashMap<String, FunctionDef> libFunctions;
	/**
	 * Library globals by name, with the library index folded into the address bits by the
	 * constructor.
	 */
	private HashMap<String, VariableDef> libVariables;
	/**
	 * Extra roots for optimize: these functions survive the unused-function removal even when
	 * nothing calls them.
	 */
	private HashSet<String> keepFuncs; 
	private File libInfoFile;
	
	
	/**
	 * Returns 1, 2, 3 and so on in call order; the counter is per generator instance.
	 */
	public int makeStructId() {
		return ++structIdMarker;
	}
	
	/**
	 * Describes one global, local, parameter or struct member; the address encodes the storage
	 * kind in its top bits.
	 */
	public static class VariableDef{
		public int type; //变量类型
		public String typeName;
		public String name; 
		public int functionID; //函数id
		/**
		 * Library globals additionally carry (library index + 1) << 26 in this field;
		 * generateLoadCode and generateSaveCode write only the low 30 bits.
		 */
		public int address; //内存地址(bit31: 栈/堆内存  bit30: 基本类型/引用类型)
		
		/**
		 * Any type code above 3 counts as a pointer except 12, 16 and 255; for example type 11
		 * gives true and type 12 gives false.
		 */
		public boolean isPointer() {
			if(type > 3 
					&& type != 12
					&& type != 255
					&& type != 16)
				return true;
			return false;
		}
		
		/**
		 * isArray is true from type code 16 up and isObjectArray from 20 up, so every object-array
		 * type is also an array type.
		 */
		public boolean isArray() {
			if(type > 15)
				return true;
			return false;
		}
		
		public boolean isObjectArray() {
			if(type > 19)
				return true;
			return false;
		}
		
		/**
		 * Emits five bytes: opcode 61 when bit 31 is clear, 27 when it is set, then the address
		 * with bits 30 and 31 removed. For example a local pointer at 0xC0000002 produces 27
		 * followed by the int 2.
		 */
		public void generateLoadCode(DataOutputStream dos) throws IOException {
			if((address & 0x80000000) == 0) {
				dos.writeByte(61);
			}
			else {
				dos.writeByte(27);
			}				
			dos.writeInt(address & 0x3FFFFFFF);
		}
		
		/**
		 * Same encoding as generateLoadCode, using opcodes 62 and 28 for the two address kinds.
		 */
		public void generateSaveCode(DataOutputStream dos) throws IOException {
			if((address & 0x80000000) == 0) {
				dos.writeByte(62);
			}
			else {
				dos.writeByte(28);
			}				
			dos.writeInt(address & 0x3FFFFFFF);		
		}
	}
	
	/**
	 * compareTo orders functions by ascending id.
	 */
	public static class FunctionDef implements Comparable{
		public int returnType;
		public String returnTypeName;
		public boolean isCallback;
		public int id; 
		public String name;
		public ArrayList<VariableDef> params;
		public HashMap<String, VariableDef> localVariables;
		
		public int compareTo(Object obj) {
			return id - ((FunctionDef)obj).id;
		}
	}
	
	public static class StructDef {
		public String name;
		public String parentName;
		public int typeID;
		public ArrayList<VariableDef> members;
		
		/**
		 * Linear scan that returns the first member with the given name, or null when none
		 * matches.
		 */
		public VariableDef findMember(String name) {
			for(int i = 0; i < members.size(); i++) {
				VariableDef member = members.get(i);
				if(member.name.equals(name))
					return member;
			}
			return null;
		}
		
		/**
		 * The hidden type-ID member is recognised only in slot 0, which is where markAsAncestor
		 * puts it.
		 */
		public boolean hasTypeID() {
			if(members.size() > 0 && members.get(0).name.equals("$$TYPEID$$"))
				return true;
			return false;
		}
		
		public void markAsAncestor() {
			if(hasTypeID())
				return;
			for(VariableDef var : members)
				var.address++;
			VariableDef typeIDVar = new VariableDef();
			typeIDVar.type = 11;
			typeIDVar.name = "$$TYPEID$$";
			typeIDVar.typeName = null;
			typeIDVar.address = 0;
			members.add(0, typeIDVar);
		}
	}
	
	/**
	 * A function named here gets its index as its ID in addUserFunction (init is 0, destroy is 5),
	 * and generate() throws unless each one is defined.
	 */
	public static final String[] EXECUTE_VMIS = {
		"init", "cycle", "processPacket", "cycleUI", "paint", "destroy",
	};
	
	/**
	 * Used instead of EXECUTE_VMIS when a non-library program declares language version 3 or
	 * higher, which adds "event" as ID 6.
	 */
	public static final String[] EXECUTE_EXT_VMIS = {
		"init", "cycle", "processPacket", "cycleUI", "paint", "destroy", "event",
	};
	
	/**
	 * Empty, so a library has no required entry functions and no reserved IDs.
	 */
	public static final String[] LIBRARY_VMIS = {
	};

	/**
	 * Copies library debug info into this generator's own types. libInfos must be indexed in
	 * parallel with libNames: entry i describes library i, and it must be non-null whenever
	 * libNames is.
	 */
	public GTLProgGenerator(GTLProg node, ETFFile etf, List<String> libNames, List<ETFDebugInfo> libInfos, File libInfoFile) throws CodeGenException{
		this.etf = etf;
		this.node = node;
		// The string table starts empty, so the indices findString hands out begin at 0.
		this.etf.stringTable = new String[0];
		this.lineNumTable = new HashMap();
		this.globalVariables = new HashMap();
		this.functions = new HashMap();
		this.unresolvedSyscalls = new HashMap();
		this.structDefs = new HashMap();
		this.directCalledFuncs = new HashMap();
		this.indirectCalledFuncs = new HashMap();
		this.returnValueFuncs = new HashSet();
		this.voidValueFuncs = new HashSet();
		this.libNames = new String[0];
		this.libFunctions = new HashMap();
		this.libVariables = new HashMap();
		this.keepFuncs = new HashSet();
		this.libInfoFile = libInfoFile;
		
		if(libInfos != null) {
			// Two libraries with the same taskID make the constructor throw before anything is
			// copied.
			HashSet<Integer> libIDs = new HashSet();
			for(ETFDebugInfo libInfo : libInfos) {
				if(libIDs.contains((int)libInfo.taskID))
					throw new CodeGenException(null, libInfo.taskName + "\u7684\u5e93ID\u548c\u5176\u4ed6\u5e93\u91cd\u590d\u4e86\u3002");
				libIDs.add((int)libInfo.taskID);
			}
		}
		
		if(libNames != null) {
			this.libNames = new String[libNames.size()];
			libNames.toArray(this.libNames);
			
			for(int i = 0; i < this.libNames.length; i++) {
				// Library structs go into the same structDefs map as the program's own, so a later
				// struct with the same name replaces an earlier one.
				for(ETFDebugInfo.StructDef sdef : libInfos.get(i).structDefs.values()) {
					StructDef newsdef = new StructDef();
					newsdef.name = sdef.name;
					newsdef.parentName = sdef.parentName;
					newsdef.typeID = sdef.typeID;
					newsdef.members = new ArrayList();
					for(ETFDebugInfo.VariableDef vdef : sdef.members) {
						VariableDef newvdef = new VariableDef();
						newvdef.type = vdef.type;
						newvdef.typeName = vdef.typeName;
						newvdef.name = vdef.name;
						newvdef.functionID = vdef.functionID;
						newvdef.address = vdef.address;
						newsdef.members.add(newvdef);
					}
					this.structDefs.put(newsdef.name, newsdef);
				}
				
				for(ETFDebugInfo.FunctionDef fdef : libInfos.get(i).userFunctions.values()) {
					FunctionDef newfdef = new FunctionDef();
					// The library's 1-based index goes into bits 12 and up; for example function 5
					// of the first library becomes 0x1005. adjustFuncID and updateUsageInfo skip
					// any ID whose top nibble is nonzero, so these IDs are never remapped or
					// followed.
					newfdef.id = ((i+1) << 12) + fdef.id;
					newfdef.name = fdef.name;
					newfdef.returnType = fdef.returnType;
					newfdef.params = new ArrayList();
					for(ETFDebugInfo.VariableDef vdef : fdef.params) {
						VariableDef newvdef = new VariableDef();
						newvdef.type = vdef.type;
						newvdef.typeName = vdef.typeName;
						newvdef.name = vdef.name;
						newvdef.functionID = vdef.functionID;
						newvdef.address = vdef.address;
						newfdef.params.add(newvdef);
					}
					newfdef.localVariables = new HashMap();
					for(ETFDebugInfo.VariableDef vdef : fdef.localVariables.values()) {
						VariableDef newvdef = new VariableDef();
						newvdef.type = vdef.type;
						newvdef.typeName = vdef.typeName;
						newvdef.name = vdef.name;
						newvdef.functionID = vdef.functionID;
						newvdef.address = vdef.address;
						newfdef.localVariables.put(newvdef.name, newvdef);
					}
					// A function name defined by two libraries throws, reporting the later
					// library.
					if(this.libFunctions.containsKey(newfdef.name))						
						throw new CodeGenException(null, this.libNames[i] + "\u4e2d\u5b9a\u4e49\u7684" + newfdef.name + "\u51fd\u6570\u5df2\u7ecf\u5b58\u5728\u4e86\u3002");
					this.libFunctions.put(newfdef.name, newfdef);
				}
				
				for(ETFDebugInfo.VariableDef vdef : libInfos.get(i).globalVariables.values()) {
					VariableDef newvdef = new VariableDef();
					newvdef.type = vdef.type;
					newvdef.typeName = vdef.typeName;
					newvdef.name = vdef.name;
					newvdef.functionID = -1;
					// The 1-based library index goes into bits 26 and up; for example address 3 in
					// the second library becomes 3 | 0x08000000.
					newvdef.address = vdef.address | ((i+1) << 26);
					if(this.libVariables.containsKey(newvdef.name))
						throw new CodeGenException(null, this.libNames[i] + "\u4e2d\u5b9a\u4e49\u7684" + newvdef.name + "\u53d8\u91cf\u5df2\u7ecf\u5b58\u5728\u4e86\u3002");
					this.libVariables.put(newvdef.name, newvdef);
				}
			}
		}
	}
	
	/**
	 * Builds an array indexed by function ID from 0 to size-1. After optimize the keys run densely
	 * from 0, so every slot is filled.
	 */
	public Object[] getLineNumTable() {
		Object[] ret = new Object[lineNumTable.size()];//因为不能保证返回的Map中包括从0~n的Key, 所以只好返回Object数组了
		for(int i = 0; i < ret.length; i++)
			ret[i] = lineNumTable.get(new Integer(i));
		return ret;
	}
	
	/**
	 * The result is in HashMap iteration order, not address order.
	 */
	public VariableDef[] getGlobalVariables() {
		Collection<VariableDef> col = globalVariables.values();
		VariableDef[] ret = new VariableDef[col.size()];
		col.toArray(ret);
		return ret;
	}
	
	public FunctionDef[] getFunctions() {
		Collection<FunctionDef> col = functions.values();
		FunctionDef[] ret = new FunctionDef[col.size()];
		col.toArray(ret);
		return ret;
	}
	
	public StructDef findStructDef(String name) {
		return structDefs.get(name);
	}
	
	public void addStructDef(StructDef def) {
		structDefs.put(def.name, def);
	}
	
	public StructDef[] getStructDefs() {
		Object[] arr = structDefs.values().toArray();
		StructDef[] ret = new StructDef[arr.length];
		System.arraycopy(arr, 0, ret, 0, arr.length);
		return ret;
	}
	
	public ETFFile getETF() {
		return etf;
	}
	
	public boolean getReturnCheck() {
		return forceReturnCheck;
	}

	/**
	 * Linear lookup that returns the existing index for a repeated string. A new string is
	 * appended by copying the whole table; for example with ["a"], findString("b") returns 1.
	 */
	public int findString(String value) {
		int i;
		
		// Search string table
		for(i = 0; i < etf.stringTable.length; i++) {
			if(value.equals(etf.stringTable[i]))
				return i;
		}
		
		// Append
		String[] newArr = new String[etf.stringTable.length + 1];
		System.arraycopy(etf.stringTable, 0, newArr, 0, etf.stringTable.length);
		newArr[etf.stringTable.length] = value;
		etf.stringTable = newArr;
		return etf.stringTable.length - 1;
	}
	
	/**
	 * Throws if the name is already used by a user, library or system function. vmis is assigned
	 * only inside generate(), so this is meant to be called from the generators generate() runs.
	 */
	public void addUserFunction(Token token, FunctionDef funcDef) throws CodeGenException{
		if(functions.containsKey(funcDef.name) || libFunctions.containsKey(funcDef.name) || SystemFunctionManager.getFunction(funcDef.name) != null)
			throw new CodeGenException(token, "\u51fd\u6570\u5df2\u7ecf\u5b58\u5728\u4e86: " + funcDef.name);
		
		int newFuncID = -1;
		
		//determine function id: VMI函数使用其在vmis中的序号作为ID
		int vmisSize = vmis.length;
		// A VMI name takes its position in vmis as its ID and must declare no parameters.
		for(int i = 0; i < vmisSize; i++){
			if(funcDef.name.equals(vmis[i])){
				newFuncID = i;
				if(funcDef.params.size() != 0)
					throw new CodeGenException(token, vmis[i] + "\u51fd\u6570\u4e0d\u80fd\u5b9a\u4e49\u53c2\u6570.");					
			}				
		}
		
		// Callbacks are kept contiguous directly after the VMI IDs. The new callback goes after
		// the highest existing callback, and every function already at or above that ID moves up
		// one. For example, with 6 VMIs, callbacks at 6 and 7 and plain functions at 8 and 9, a
		// new callback gets 8 and the plain functions become 9 and 10; VMI IDs are below
		// vmis.length and never shift.
		if(newFuncID == -1){ //If function id not assigned yet
			Object[] arr = functions.values().toArray();
			
			newFuncID = vmis.length; //跳过VMIS占用的ID
			if(funcDef.isCallback) { //如果是回调函数，则排在其他回调函数之后
				int arrCount = arr.length;
				for(int i = 0; i < arrCount; i++) {
					FunctionDef fdef = (FunctionDef)arr[i];
					if(fdef.isCallback && fdef.id >= newFuncID)
						newFuncID = fdef.id + 1;
				}
				
				//让所有后面的函数ID都后退一个
				for(int i = 0; i < arrCount; i++) {
					FunctionDef fdef = (FunctionDef)arr[i];
					if(fdef.id >= newFuncID)
						fdef.id++;
				}
			}
			else { //否则排在所有函数之后
				// A plain function gets one more than the highest existing ID, but never less than
				// vmis.length.
				int arrCount = arr.length;
				for(int i = 0; i < arrCount; i++) {
					FunctionDef fdef = (FunctionDef)arr[i];
					if(fdef.id >= newFuncID)
						newFuncID = fdef.id + 1;
				}
			}
		}
		
		funcDef.id = newFuncID;
		functions.put(funcDef.name, funcDef);
	}
	
	public FunctionDef findUserFunction(String funcName){
		return functions.get(funcName);
	}

	public FunctionDef findLibFunction(String funcName) {
		return libFunctions.get(funcName);
	}

	/**
	 * 尽管有syscall标志, 但该函数ID是有可能被解析的（这里的"解析"指"成功的转换成了任务运行器预定义的函数ID"）. 这里说的"临时性"
	 * 是指你不能依赖这个ID, 这个ID只是用来传递syscall（系统调用）的函数名字的. 当对ETF进行解析时, 该ID是需要被"解析出来"的
	 */
	public int getTempoaryIDOfSyscall(String funcName) {
		// A repeated name returns the same ID. New IDs are 0x8000 plus the number of names seen so
		// far, so the third distinct name gets 0x8002.
		if(unresolvedSyscalls.containsKey(funcName))
			return unresolvedSyscalls.get(funcName);
		int nextID = 0x8000 | unresolvedSyscalls.size(); //syscall的函数ID有"系统调用"标志, 表示是系统级调用
		unresolvedSyscalls.put(funcName, nextID);
		return nextID;
	}

	/**
	 * Names are unique across user and library globals.
	 */
	public VariableDef addGlobalVariable(Token token, String name, int type, String typeName) throws CodeGenException{
		if(globalVariables.containsKey(name) || libVariables.containsKey(name))
			throw new CodeGenException(token, "Variable " + name + " already defined!");
		
		VariableDef def = new VariableDef();
		def.name = name;
		def.type = type;
		def.typeName = typeName;
		def.functionID = -1;
		// Slots are numbered in registration order (0, 1, 2, ...), so the count of globals is also
		// the heap size generate() writes. Bit 31 stays clear, which marks the variable as heap
		// storage.
		def.address = globalVariables.size();
		if(def.isPointer())
			def.address |= 0x40000000;
		
		globalVariables.put(def.name, def);
		return def;
	}
	
	public boolean hasGlobalVarible(String name) {
		if(globalVariables.containsKey(name) || libVariables.containsKey(name))
			return true;
		return false;
	}
	
	/**
	 * A local may not reuse the name of a global, library global, existing local or parameter of
	 * the current function, and there must be a current function.
	 */
	public VariableDef addLocalVariable(Token token, String name, int type, String typeName) throws CodeGenException{
		if(globalVariables.containsKey(name) || libVariables.containsKey(name))
			throw new CodeGenException(token, "Variable " + name + " already defined!");
		if(currentFunction == null)
			throw new CodeGenException(token, "Variable must be defined in DATA segment or function!");
		if(currentFunction.localVariables.containsKey(name))
			throw new CodeGenException(token, "Variable " + name + " already defined!");
		for(int i = 0; i < currentFunction.params.size(); i++){
			VariableDef var = currentFunction.params.get(i);
			if(var.name.equals(name))
				throw new CodeGenException(token, "Variable " + name + " already defined!");
		}
			
		VariableDef def = new VariableDef();
			
		def.name = name;
		def.type = type;
		def.typeName = typeName;
		def.functionID = currentFunction.id;
		// The slot follows the parameters and the locals added so far; for example with 2
		// parameters and 1 local, a new pointer local gets 0x80000003 | 0x40000000 = 0xC0000003.
		def.address = 0x80000000 | (currentFunction.params.size() + currentFunction.localVariables.size());
		if(def.isPointer())
			def.address |= 0x40000000;
			
		currentFunction.localVariables.put(def.name, def);
		return def;
	}

	/**
	 * Lookup order is current locals, then current parameters, then user globals, then library
	 * globals. The result is null when no scope has the name.
	 */
	public VariableDef findVariable(String name) {
		if(currentFunction != null){
			// Find in local variables of current function
			VariableDef var = currentFunction.localVariables.get(name);
			if(var != null)
				return var;
			// Find in params of current function
			int size = currentFunction.params.size(); 
			for(int i = 0; i < size; i++){
				var = currentFunction.params.get(i);
				if(var.name.equals(name))
					return var;
			}
		}
			
		// Find in global variables
		if(globalVariables.containsKey(name))
			return globalVariables.get(name);
		
		return libVariables.get(name);
	}
	
	/**
	 * 根据typeID和parentName(本身也可以是结构名),查找相应的结构名字.
	 */
	public StructDef findStructByTypeID(String parentName, int typeID) {
		// Returns null when parentName is not a known struct, or when its parent chain reaches an
		// unknown name.
		StructDef root = getAncestor(parentName);
		if(root == null)
			return null;
		
		// Returns the first struct in hash order whose typeID matches and whose root ancestor is
		// the same object as parentName's.
		Iterator iterator = structDefs.values().iterator();
		StructDef st;
		while(iterator.hasNext()) {
			st = (StructDef)iterator.next();
			if(st.typeID == typeID 
					&& root == getAncestor(st.name))
				return st;
		}
		
		return null;
	}
	
	/**
	 * Follows parentName links until it reaches a struct with no parent. Returns null if any name
	 * in the chain is not registered.
	 */
	private StructDef getAncestor(String name) {		
		StructDef root = findStructDef(name);
		while(root != null && root.parentName != null)
			root = findStructDef(root.parentName);
		
		return root;
	}
	
	private int getHeapSize() {
		return globalVariables.size();
	}

	/**
	 * 在Node中查找指定类型的子节点(只搜索一层即可, 但是可以无条件(instanceof)搜索)
	 */
	public static Node findChild(Node node, Class cls){
		// Returns the first matching direct child in child order, or null.
		int count = node.jjtGetNumChildren();
		
		for(int i = 0; i < count; i++){
			Node child = node.jjtGetChild(i);
			if(cls.isInstance(child))
				return child;
		}
		
		return null;
	}

	/**
	 * 在Node中查找指定类型的子节点(只搜索一层即可, 但是可以无条件(instanceof)搜索)
	 */
	public static Node[] findChildren(Node node, Class cls){
		// Matches keep child order in the result; an empty array means no match.
		ArrayList<Node> retList = new ArrayList();
		int count = node.jjtGetNumChildren();
		
		for(int i = 0; i < count; i++){
			Node child = node.jjtGetChild(i);
			if(cls.isInstance(child))
				retList.add(child);
		}
		
		Node[] ret = new Node[retList.size()];
		retList.toArray(ret);
		return ret;
	}

	/**
	 * Maps the parser's type kinds to the type codes stored in VariableDef.type; for example 13
	 * becomes 11, and any unlisted kind becomes 255.
	 */
	public static int translateDataType(int dataType){
		switch(dataType){
		case 5: return 0;
		case 7: return 1;
		case 11: return 3;
		case 12: return 2;
		case 13: return 11;
		case 27: return 5;
		case 28: return 6;
		case 29: return 7;
		case 30: return 8;
		case 31: return 9;
		case 32: return 10;
		case 33: return 4;
		case 41: return 12;
		default: return 255;
		}
	}
	
	/**
	 * Skips the first and last characters, which are the literal's quotes. \n, \r and \t become
	 * control characters, and a backslash before any other character keeps that character; for
	 * example a\"b yields a"b.
	 */
	public static String translateStringConstant(String literal){
		StringBuffer buf = new StringBuffer();
		char[] data = literal.toCharArray();
		// Only the characters between the quotes are scanned, so a 2-character literal yields an
		// empty string.
		int dataCount = data.length - 1;
		
		for(int i = 1; i < dataCount; i++){
			char ch = data[i];
			if(ch == '\\'){
				switch(data[i + 1]){
				case 'n':
					buf.append("\n");
					break;
				case 'r':
					buf.append("\r");
					break;
				case 't':
					buf.append("\t");
					break;
				default:
					buf.append(data[i + 1]);
					break;
				}
				i++;
			}
			else{
				buf.append(ch);
			}
		}
		
		return buf.toString();
	}
	
	public static int translateNumberConstant(String text){
		if(text.startsWith("0x") || text.startsWith("0X")){
			text = text.substring(2);
			
			// Hex with fewer than 8 digits fits parseInt directly. Longer text is split into its
			// first digit and the rest, so 0xFFFFFFFF becomes (15 << 28) | 0x0FFFFFFF = -1 instead
			// of failing parseInt. Decimal text outside the int range makes parseInt throw
			// NumberFormatException.
			if(text.length() < 8)
				return Integer.parseInt(text, 16);
			else{
				// 分高4位和其余部分解析, 以免超出int范围时解析失败
				int low = Integer.parseInt(text.substring(1), 16);
				int high = Integer.parseInt(text.substring(0, 1), 16);
				return (high << 28) | low;
			}
		}
		
		return Integer.parseInt(text);
	}

	/**
	 * Reads a big-endian int; the & 0xFF masks stop sign extension of each byte.
	 */
	public static int getInt(byte[] data, int off){
		return ((data[off] & 0xFF) << 24) | ((data[off + 1] & 0xFF) << 16) |
			((data[off + 2] & 0xFF) << 8) | (data[off + 3] & 0xFF);
	}
	
	/**
	 * Reads a big-endian signed short; callers mask with 0xFFFF when they need 0..65535.
	 */
	public static short getShort(byte[] data, int off){
		return (short)(((data[off] & 0xFF) << 8) | (data[off + 1] & 0xFF));
	}
	
	public static void setShort(byte[] data, int off, short value){
		data[off] = (byte)((value >> 8) & 0xFF);
		data[off + 1] = (byte)(value & 0xFF);
	}
	
	/**
	 * Turns the 2-byte operand of opcodes 33, 34 and 35 from an offset relative to the instruction
	 * into an absolute offset; for example at ptr 10 an operand of 5 becomes 15. optimizeBytecode
	 * looks these operands up as absolute positions in the old code.
	 */
	public static void adjustJump(byte[] data){
		int ptr = 0;
		int size = data.length;
		
		while(ptr < size){
			if(data[ptr] == 33 || data[ptr] == 34 || data[ptr] == 35){
				short oldOff = getShort(data, ptr + 1);
				short newOff = (short)(oldOff + ptr);
				setShort(data, ptr + 1, newOff);
				ptr += 3;
			}
			else
				ptr = getNextEIP(data, ptr);
		}
	}
	
	/**
	 * Writes the static flag, so the option applies to every generator instance.
	 */
	public void setGenerateOption(boolean returnCheck){
		forceReturnCheck = returnCheck;
	}
	
	public void generate() throws CodeGenException{
		{
			// The presence of a GTLLibrary child decides the program kind, and with it which
			// required function names apply.
			GTLLibrary libNode = (GTLLibrary)findChild(node, GTLLibrary.class);
			if(libNode != null) {
				isLibrary = true;
				vmis = LIBRARY_VMIS;
			}else {
				isLibrary = false;
				vmis = EXECUTE_VMIS;
			}
		}
		// The version node must be generated before the version check below, since that check
		// reads languageVersion from the ETF.
		new GTLVersionGenerator(this, (GTLVersion)findChild(node, GTLVersion.class)).generate();
		if(getETF().languageVersion >=3 && !isLibrary)
			vmis = EXECUTE_EXT_VMIS;
		new GTLIDGenerator(this, (GTLID)findChild(node, GTLID.class)).generate();
		etf.modifyTime = 0;
		new GTLAttributeGenerator(this, (GTLAttribute)findChild(node, GTLAttribute.class)).generate();
		new GTLTaskNameGenerator(this, (GTLTaskName)findChild(node, GTLTaskName.class)).generate();
		GTLTaskDesc taskDesc = (GTLTaskDesc)findChild(node, GTLTaskDesc.class);
		if(taskDesc != null)
			new GTLTaskDescGenerator(this, taskDesc).generate();
		
		// Structures are processed before data segments and functions. The language version read
		// earlier picks generate_v4 or generate.
		Node[] structs = findChildren(node, GTLStructDef.class);
		for(int i = 0; i < structs.length; i++) {
			GTLStructDefGenerator gen =	new GTLStructDefGenerator(this, (GTLStructDef)structs[i]); 
			if(getETF().languageVersion >= 4)
				gen.generate_v4();
			else
				gen.generate();
		}
		
		Node[] dataSegs = findChildren(node, GTLDataSeg.class);
		// Libraries below language version 3 may not have DATA segments; the error points at the
		// first one.
		if(isLibrary && dataSegs.length > 0 && etf.languageVersion < 3)
			throw new CodeGenException(((GTLDataSeg)dataSegs[0]).token, "\u5e93\u4e2d\u4e0d\u5141\u8bb8\u6709DATA\u6bb5\u3002");
		for(int i = 0, dataSegsCount = dataSegs.length; i < dataSegsCount; i++){
			GTLDataSegGenerator gen = new GTLDataSegGenerator(this, (GTLDataSeg)dataSegs[i]);
			gen.generate();
		}
		
		// The heap size equals the number of user globals, narrowed to a short.
		etf.heapSize = (short)(getHeapSize());
		if(etf.languageVersion >= 4){
			etf.heapDataType = new byte[etf.heapSize];
			// Indexing by the low 16 bits drops the pointer flag; for example address 0x40000002
			// fills slot 2.
			for(VariableDef var : globalVariables.values()){
				int index = var.address & 0xFFFF;
				etf.heapDataType[index] = (byte)var.type;
			}
		}
		
		// First pass: just create function ID mapping and check proto types
		Node[] functions = findChildren(node, GTLFunctionDef.class);
		// The local array named functions hides the field, which is why the field is reached as
		// this.functions below.
		for(int i = 0, funcCount = functions.length; i < funcCount; i++){
			GTLFunctionDefGenerator gen = new GTLFunctionDefGenerator(this, (GTLFunctionDef)functions[i]);
			gen.generatePrototype();
		}
		
		for(int i = 0, vmisCount = vmis.length; i < vmisCount; i++) {
			// Check system functions
			FunctionDef vmiFunction = findUserFunction(vmis[i]);
			// Every required function must be defined, and from version 4 each must have
			// returnType 12.
			if(!this.functions.containsKey(vmis[i]))
				throw new CodeGenException(null, vmis[i] + "\u51fd\u6570\u6ca1\u6709\u5b9a\u4e49\u3002");
			if(etf.languageVersion >= 4 && vmiFunction.returnType != 12)
				throw new CodeGenException(null, vmis[i] + "\u7cfb\u7edf\u51fd\u6570\u8fd4\u56devoid. (for version4 only)");
		}

		// Runs only for libraries whose info file exists. libraryOptmize reads the whole file
		// before changing any ID, so an IOException leaves the IDs from addUserFunction in place.
		if(this.isLibrary && libInfoFile != null && libInfoFile.exists()) {
			try {
				libraryOptmize();
			}catch(IOException ee){}
		}
		
		// Sized to the number of user functions; optimizeBytecode and optimize index it by
		// function ID.
		etf.functions = new ETFFunction[this.functions.size()];
		// Second pass: parse actual code
		for(int i = 0, funcCount = functions.length; i < funcCount; i++){
			GTLFunctionDefGenerator gen = new GTLFunctionDefGenerator(this, (GTLFunctionDef)functions[i]);
			// currentFunction must be set before gen.generate() so that addLocalVariable and
			// findVariable work on this function.
			currentFunction = findUserFunction(((GTLFunctionDef)functions[i]).name.image);
			gen.generate();
			lineNumTable.put(new Integer(currentFunction.id), gen.getLineNumTable());
			// The line table stored just above is read and replaced by optimizeBytecode together
			// with the bytecode.
			if(etf.languageVersion >= 1)
				optimizeBytecode(currentFunction.id);
		}
		
		// Check return value
		Object[] arr = directCalledFuncs.keySet().toArray();
		for(int i = 0, arrCount = arr.length; i < arrCount; i++) {
			if(returnValueFuncs.contains(arr[i]))
				throw new CodeGenException(directCalledFuncs.get(arr[i]), arr[i] + " \u51fd\u6570\u7684\u8fd4\u56de\u503c\u6ca1\u6709\u88ab\u5904\u7406\u3002");
		}
		
		arr = indirectCalledFuncs.keySet().toArray();
		for(int i = 0, arrCount = arr.length; i < arrCount; i++) {
			if(voidValueFuncs.contains(arr[i]))
			throw new CodeGenException(indirectCalledFuncs.get(arr[i]), arr[i] + " \u51fd\u6570\u6ca1\u6709\u53ef\u88ab\u63a5\u6536\u7684\u8fd4\u56de\u503c\u3002");
		}
		
		// Only executables lose their unreachable functions; a library keeps all of them.
		if(!isLibrary)
			optimize();
		
		// Built after optimize, so each callback is stored under its final, compacted ID.
		etf.callbacks = new Hashtable();
		// Construct the callbacks table for fast searching
		Object[] funcArr = this.functions.values().toArray();
		for(int i = 0, funcArrCount = funcArr.length; i < funcArrCount; i++) {
			FunctionDef fdef = (FunctionDef)funcArr[i];
			if(fdef.isCallback)
				etf.callbacks.put(fdef.name, new Short((short)fdef.id));
		}
		
		// Libraries
		etf.libraries = new String[libNames.length];
		// The library names are copied in constructor order, which matches the index offsets given
		// to library IDs and addresses.
		System.arraycopy(libNames, 0, etf.libraries, 0, libNames.length);
		
		// Each exported struct records its typeID and one type byte per member, including the
		// hidden type-ID member if markAsAncestor added it.
		if(etf.languageVersion >= 4){
			// Export struct definitions
			int structDefSize = structDefs.size();
			int currentIdx = 0;
			
			etf.structs = new ETFStruct[structDefSize];
			for(StructDef sd : structDefs.values()){
				ETFStruct est = new ETFStruct();
				est.typeID = sd.typeID;
				est.memberCount = (short)sd.members.size();
				est.memberTypes = new byte[est.memberCount];
				for(int memberIndex = 0; memberIndex < est.memberCount; memberIndex++){
					est.memberTypes[memberIndex] = (byte)sd.members.get(memberIndex).type;
				}
				etf.structs[currentIdx] = est;
				currentIdx++;
			}
		}
		
		//Unresolved syscalls, sorted by temporary ID
		if(unresolvedSyscalls.size() > 0){
			// Temporary IDs are 0x8000 | 0..n-1 with no gaps, so after this exchange sort index k
			// holds the name whose ID is 0x8000 | k.
			String[] tmpArr = new String[unresolvedSyscalls.size()];
			unresolvedSyscalls.keySet().toArray(tmpArr);
			for (int i = 0; i < tmpArr.length - 1; i++) {
				for (int j = i + 1; j < tmpArr.length; j++) {
					int id1 = unresolvedSyscalls.get(tmpArr[i]);
					int id2 = unresolvedSyscalls.get(tmpArr[j]);		
					if (id1 > id2) {
						String t = tmpArr[i];
						tmpArr[i] = tmpArr[j];
						tmpArr[j] = t;
					}
				}
			}			
			etf.unresolvedSyscalls = tmpArr;
		}
	}
	
	/**
	 * Remove the functions that will not be called
	 */
	private void optimize() {
		// Expects function IDs to run densely from 0 to size-1, because they index useFlag, newID
		// and etf.functions directly.
		boolean[] useFlag = new boolean[functions.size()];
		
		// Update flags
		for(int i = 0, vmisCount = vmis.length; i < vmisCount; i++) 
			updateUsageInfo(i, useFlag);
		// Required functions (IDs 0 to vmis.length-1), callbacks and functions in keepFuncs are
		// the roots; everything they reach through calls is kept.
		Object[] funcArr = functions.values().toArray();
		for(int i = 0, funcArrCount = funcArr.length; i < funcArrCount; i++) {
			FunctionDef fdef = (FunctionDef)funcArr[i];
			if(fdef.isCallback || keepFuncs.contains(fdef.name))
				updateUsageInfo(fdef.id, useFlag);
		}
		
		// Construct functions mapping of old ID -> new ID 
		int[] newID = new int[functions.size()];
		// Kept functions are renumbered in their old order; for example with 5 functions and
		// {0,1,3} used, newID becomes [0,1,-1,2,-1].
		int remainCount = 0;
		for(int i = 0, funcSize = functions.size(); i < funcSize; i++) {
			if(useFlag[i]) {
				newID[i] = remainCount;
				remainCount++;
			}else
				newID[i] = -1;
		}
		
		// Keep bytecodes and line numbers
		HashMap<Integer, int[]> newLineNum = new HashMap();
		// Bytecode and line tables are copied into the new slots, and call operands are rewritten
		// to the new IDs along the way.
		ETFFunction[] newFuncs = new ETFFunction[remainCount];
		int index = 0;
		for(int i = 0, funcSize = functions.size(); i < funcSize; i++) {
			if(useFlag[i]) {
				newFuncs[index] = etf.functions[i];
				// Adjust the function ID 
				adjustFuncID(newFuncs[index].bytecode, newID);
				// Update the line number table
				newLineNum.put(new Integer(index), lineNumTable.get(new Integer(i)));

				index++;
			}
		}
		etf.functions = newFuncs;
		lineNumTable = newLineNum;
		
		//Remove the variables and functions which will not be used
		HashMap<String, FunctionDef> newFuncMap = new HashMap();
		// Parameters and locals of each surviving function get its new ID in functionID; unused
		// functions are left out of the new map.
		Object[] arr = functions.values().toArray();
		for(int i = 0, arrCount = arr.length; i < arrCount; i++) {
			FunctionDef fdef = (FunctionDef)arr[i];
			if(useFlag[fdef.id]) {
				fdef.id = newID[fdef.id];
				Object[] varArr = fdef.localVariables.values().toArray();
				for(int j = 0, varArrCount = varArr.length; j < varArrCount; j++) {
					VariableDef vdef = (VariableDef)varArr[j];
					vdef.functionID = fdef.id;
				}
				for(VariableDef vdef : fdef.params)
					vdef.functionID = fdef.id;
				
				newFuncMap.put(fdef.name, fdef);
			}
		}
		functions = newFuncMap; 
	}
	
	/**
	 * Rewrites the 2-byte function operand of opcode 36 (at eip+2) and opcode 63 (at eip+1). IDs
	 * with a nonzero top nibble, meaning library and syscall IDs, are left as they are.
	 */
	private void adjustFuncID(byte[] code, int[] map){
		for(int eip = 0, codeCount = code.length; eip < codeCount; eip = getNextEIP(code, eip)){
			final byte inst = code[eip];
	        if(inst == 36){
	        	final int callFunc = (getShort(code, eip + 2) & 0xFFFF);
	        	if((callFunc & 0xF000) == 0)
	        		setShort(code, eip + 2, (short)map[callFunc]);
	        }
	        else if(inst == 63){
	        	final int callFunc = (getShort(code, eip + 1) & 0xFFFF);
	        	if((callFunc & 0xF000) == 0)
	        		setShort(code, eip + 1, (short)map[callFunc]);
	        }
		}
	}
	
	/**
	 * Depth-first marking that follows only opcode 36 calls to program functions. The flag is set
	 * before recursing, so recursive and mutually recursive calls terminate; recursion depth grows
	 * with the length of the call chain.
	 */
	private void updateUsageInfo(int funcID, boolean[] useFlag) {
		if(useFlag[funcID])
			return;
		useFlag[funcID] = true;
		
		byte[] code = etf.functions[funcID].bytecode;
		for(int eip = 0, codeCount = code.length; eip < codeCount; eip = getNextEIP(code, eip)){
			final byte inst = code[eip];
	        if(inst == 36){
	        	final int callFunc = (getShort(code, eip + 2) & 0xFFFF);
	        	if((callFunc & 0xF000) == 0)
	        		updateUsageInfo(callFunc, useFlag);
	        }
		}
	}

	/**
	 * A later call for the same name replaces the stored token.
	 */
	public void addDirectCalledFunc(String name, Token token) {
		directCalledFuncs.put(name, token);
	}

	public void addIndirectCalledFunc(String name, Token token) {
		indirectCalledFuncs.put(name, token);
	}

	public void addReturnValueFunc(String name) {
		returnValueFuncs.add(name);
	}

	public void addVoidValueFunc(String name) {
		voidValueFuncs.add(name);
	}

	public void addKeepFunc(String name) {
		keepFuncs.add(name);
	}
	
	/**
	 * Opcodes 44 and 45 have variable length and are measured from their own operands; every other
	 * opcode uses the fixed INSTRUCTION_LENGTH table. For example 44 with first 1 and last 3 spans
	 * 11 + 2*3 = 17 bytes, and 45 with count 2 and byte length 4 spans 6 + 2*6 = 18 bytes.
	 */
	public static int getNextEIP(byte[] code, int eip) {
		byte inst = code[eip];
		if(inst == 44) {
			int first = getInt(code, eip + 3);
			int last = getInt(code, eip + 7);
			return eip + 11 + 2 * (last - first + 1);
		}else if(inst == 45) { 
	        int count = getShort(code, eip + 3);
	        int byteLen = code[eip + 5];
	        return eip + 6 + count * ( byteLen + 2);
		}
		
		return eip + INSTRUCTION_LENGTH[inst & 0xFF];
	}
	
	/**
	 * isLibrary and vmis are assigned at the start of generate(); addUserFunction and optimize
	 * read vmis.
	 */
	boolean isLibrary;
	private String[] vmis;

	private void optimizeBytecode(int funcID) {
		// Requires currentFunction to be the function with ID funcID, since the line table is read
		// and written under currentFunction.id.
		byte[] code = etf.functions[funcID].bytecode;
		if(code.length == 0) //it's empty function
			return;
		int[] lineNum = lineNumTable.get(currentFunction.id);
		
		int instCount = 0;
		int[] instPos = new int[code.length];
		//Scan through instructions
		int eip = 0;
		// instPos records the start offset of each instruction so the merge loop can look ahead by
		// whole instructions.
		for(int i = 0, codeCount = code.length; i < codeCount; i = getNextEIP(code, i)) {
			instPos[instCount++] = i;
		}
		
		byte[] newcode = new byte[code.length]; 
		int newCodePtr = 0;
		int[] newLineNum = new int[code.length];
		HashMap<Integer, Integer> oldToNewAddr = new HashMap();
		HashMap<Integer, Integer> newToOldAddr = new HashMap();
		
		// Finds the ID that calls to PauseUICycle carry: a fixed system ID if it has one,
		// otherwise the temporary syscall ID. It stays -1 when the function is unknown.
		SystemFunctionPrototype func = SystemFunctionManager.getFunction("PauseUICycle");
		int pauseFunc = -1;
		if (func != null) {
			if (func.id != -1)
				pauseFunc = func.id;
			else
				pauseFunc = getTempoaryIDOfSyscall(func.name);
		}
		
		// Merge common instruction sequences into combined instructions
		for(int i =0; i < instCount; i++) {
			byte inst = code[instPos[i]];
			// Past the end, the lookahead opcode is 0, which no pattern uses, so no merge can
			// reach beyond the last instruction.
			byte inst2 = (i < instCount - 1) ? code[instPos[i + 1]] : 0; 
			byte inst3 = (i < instCount - 2) ? code[instPos[i + 2]] : 0;
			
			// Three-instruction patterns are tested before two-instruction ones, so the longest
			// match wins; for example 27,27,27 becomes one 13-byte opcode 65 instead of 66
			// followed by 27. Each 27 is 5 bytes, and its 4 operand bytes are copied in order.
			if(inst == 27 && inst2 == 27 && inst3 == 27) {
				newcode[newCodePtr] = 65;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 4);
				System.arraycopy(code, instPos[i] + 6, newcode, newCodePtr + 5, 4);
				System.arraycopy(code, instPos[i] + 11, newcode, newCodePtr + 9, 4);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 13, lineNum[instPos[i]]);
				// Every source offset of a merged group maps to the combined start, so a jump into
				// the middle of the group lands on the whole group. newToOldAddr only records the
				// reverse mapping for the group's start.
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i+ 1], newCodePtr);
				oldToNewAddr.put(instPos[i + 2], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 13;
				i += 2;
			}else if(inst == 53 && inst2 == 27 && inst3 == 42) {
				newcode[newCodePtr] = 72;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 1);
				System.arraycopy(code, instPos[i] + 3, newcode, newCodePtr + 2, 4);
				System.arraycopy(code, instPos[i] + 8, newcode, newCodePtr + 6, 1);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 7, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i + 1], newCodePtr);
				oldToNewAddr.put(instPos[i + 2], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 7;
				i += 2;
			}else if(inst == 27 && inst2 == 1 && inst3 == 54) {
				newcode[newCodePtr] = 73;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 4);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 5, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i + 1], newCodePtr);
				oldToNewAddr.put(instPos[i + 2], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 5;
				i += 2;
			}
			else if(inst == 27 && inst2 == 27) {
				newcode[newCodePtr] = 66;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 4);
				System.arraycopy(code, instPos[i] + 6, newcode, newCodePtr + 5, 4);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 9, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i + 1], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 9;
				i++;
			}else if(inst == 53 && inst2 == 53) {
				newcode[newCodePtr] = 67;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 1);
				System.arraycopy(code, instPos[i] + 3, newcode, newCodePtr + 2, 1);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 3, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i + 1], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 3;
				i++;
			}else if(inst == 53 && inst2 == 27) {
				newcode[newCodePtr] = 68;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 1);
				System.arraycopy(code, instPos[i] + 3, newcode, newCodePtr + 2, 4);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 6, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i + 1], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 6;
				i++;
			}else if(inst == 27 && inst2 == 53) {
				newcode[newCodePtr] = 69;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 4);
				System.arraycopy(code, instPos[i] + 6, newcode, newCodePtr + 5, 1);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 6, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i + 1], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 6;
				i++;
			}else if(inst == 39 && inst2 == 28 
					&& (getShort(code, instPos[i] + 1) & 0xFFFF) != pauseFunc //异步的UI执行时不能对LV进行优化
					) {
				// The first two operand bytes of 39 are compared with pauseFunc, and the pair is
				// left unmerged when they match; the operand layouts are otherwise the same 4+4
				// bytes as 27,27.
				newcode[newCodePtr] = 70;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 4);
				System.arraycopy(code, instPos[i] + 6, newcode, newCodePtr + 5, 4);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 9, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i + 1], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 9;
				i++;
			}
			else if(inst == 27 && inst2 == 42) {
				newcode[newCodePtr] = 71;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 4);
				System.arraycopy(code, instPos[i] + 6, newcode, newCodePtr + 5, 1);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 6, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i + 1], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 6;
				i++;
			}else if(inst == 27 && inst2 == 54) {
				newcode[newCodePtr] = 74;
				System.arraycopy(code, instPos[i] + 1, newcode, newCodePtr + 1, 4);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + 5, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				oldToNewAddr.put(instPos[i + 1], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += 5;
				i++;
			}else {
				// Unmatched instructions are copied unchanged; the last one's length is measured
				// to the end of the code.
				int instLen;
				if(i == instCount - 1) //is this the last one?
					instLen = code.length - instPos[i];
				else
					instLen = instPos[i + 1] - instPos[i];				
				System.arraycopy(code, instPos[i], newcode, newCodePtr, instLen);
				Arrays.fill(newLineNum, newCodePtr, newCodePtr + instLen, lineNum[instPos[i]]);
				oldToNewAddr.put(instPos[i], newCodePtr);
				newToOldAddr.put(newCodePtr, instPos[i]);
				newCodePtr += instLen;
			}
		}

		// Mapping the end offset lets jumps and switch targets that point just past the last
		// instruction resolve to the new end.
		oldToNewAddr.put(code.length, newCodePtr); //oldToNewAddr: 旧代码偏移量->新代码偏移量
		newToOldAddr.put(newCodePtr, code.length);
		
		// Modify jump instruction
		for(eip = 0; eip < newCodePtr; eip = getNextEIP(newcode, eip)) {
			// Jump operands hold absolute old offsets and are looked up directly; anything at or
			// past the old length maps to the new end. Switches are never merged, so each still
			// starts at an offset recorded in newToOldAddr.
			byte inst = newcode[eip];
			if(inst == 33 || inst == 34 || inst == 35) {
				int addr = getShort(newcode, eip + 1) & 0xFFFF;
				if(addr >= newcode.length)
					addr = newCodePtr;
				else
					addr = oldToNewAddr.get(addr).intValue(); 
				setShort(newcode, eip + 1, (short)addr);
			}else if(inst == 44) {
				// Switch targets are relative to the end of the switch instruction. Each one is
				// turned into an absolute old offset, mapped, and made relative again from the new
				// position. For example a switch at old 20 and new 14 with length 17 and default 5
				// targets old 42; if that maps to 36, the new default is 36 - 14 - 17 = 5. Case
				// entries equal to -1 are left as they are.
				int thisAddr = newToOldAddr.get(eip).intValue();
				int switchCount = getInt(newcode, eip + 7) - getInt(newcode, eip + 3) + 1;
				int instLen = 11 + 2 * switchCount;
				
				//Update default case
				int addr = getShort(newcode, eip + 1) & 0xFFFF;
				addr = oldToNewAddr.get(addr + thisAddr + instLen).intValue() - eip - instLen;
				setShort(newcode, eip + 1, (short)addr);
				//Update switch cases
				for(int i = 0; i < switchCount; i++) {
					addr = getShort(newcode, eip + 11 + 2 * i);
					if(addr != -1) {
						addr = oldToNewAddr.get(addr + thisAddr + instLen).intValue() - eip - instLen;
						setShort(newcode, eip + 11 + 2 * i, (short)addr);
					}
				}
			}else if(inst == 45) {
				// Each entry holds condBytes key bytes followed by a 2-byte relative target; only
				// the target is rewritten, using the same conversion as opcode 44.
				int thisAddr = newToOldAddr.get(eip).intValue();
				int switchCount = getShort(newcode, eip + 3) & 0xFFFF;
				int condBytes = newcode[eip + 5];
				int instLen = 6 + switchCount * (condBytes + 2);
				
				//Update default case
				int addr = getShort(newcode, eip + 1) & 0xFFFF;
				addr = oldToNewAddr.get(addr + thisAddr + instLen).intValue() - eip - instLen;
				setShort(newcode, eip + 1, (short)addr);
				//Update switch cases
				for(int i = 0; i < switchCount; i++) {
					// Unlike opcode 44, every entry here is remapped, with no -1 check.
					final int off = eip + 6 + (condBytes + 2) * i + condBytes;
					addr = getShort(newcode, off);
					addr = oldToNewAddr.get(addr + thisAddr + instLen).intValue() - eip - instLen;
					setShort(newcode, off, (short)addr);
				}
			}
		}

		// newcode was allocated at the old length because every merged form drops at least one
		// opcode byte, so the result is trimmed to newCodePtr.
		etf.functions[funcID].bytecode = new byte[newCodePtr];
		System.arraycopy(newcode, 0, etf.functions[funcID].bytecode, 0, newCodePtr);

		int[] lineNums = new int[newCodePtr];
		System.arraycopy(newLineNum, 0, lineNums, 0, newCodePtr);
		lineNumTable.put(currentFunction.id, lineNums);
	}

	// 按库信息文件中记录的函数顺序重新分配函数ID, 回调函数排在前面, 空位由末尾的函数填补
	private void libraryOptmize() throws IOException {
		// Each line of the form key=name adds name, without any "CALLBACK " prefix, and its line
		// position becomes that function's previous ID. Lines without '=' are skipped.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(libInfoFile), "GBK"));
		String line;
		
		List<String> funcNames = new ArrayList();
		Map<String, Integer> funcIDMap = new HashMap();
		while((line = br.readLine()) != null) {
			int pos = line.indexOf('=');
			if(pos == -1)
				continue;
			String funcName = line.substring(pos + 1);
			if(funcName.startsWith("CALLBACK ")) {
				funcName = funcName.substring("CALLBACK ".length());
			}
			funcNames.add(funcName);
			funcIDMap.put(funcName, funcNames.size() - 1); 
		}

		br.close();
		
		// Twice the combined count leaves room both for recorded IDs and for functions placed from
		// the tail.
		FunctionDef[] newFuncs = new FunctionDef[(funcNames.size() + functions.size()) * 2];
		int lastPos = newFuncs.length - 1;
		int callbackCount = 0;
		
		// Callbacks take their recorded ID when there is one; any other callback is placed from
		// the end of the array.
		for(FunctionDef fdef : functions.values()) {
			if(fdef.isCallback) {
				Integer oldID = funcIDMap.get(fdef.name);
				if(oldID != null)
					newFuncs[oldID] = fdef;
				else
					newFuncs[lastPos--] = fdef;
				callbackCount++;
			}
		}
		
		//Fill the holes
		int start = 0; int end = newFuncs.length - 1;
		while(newFuncs[end] == null && end > 0) end--;
		// Each hole from the front is filled with the last non-null entry. For example, with
		// recorded cbA at 0 and cbB at 2 and a new cbC at the tail, cbC moves to 1.
		while(start < end) {
			if(newFuncs[start] != null) {
				start++;
				continue;
			}
			// Find a empty element, then swap with the tail non-empty element.
			newFuncs[start] = newFuncs[end];
			newFuncs[end] = null;
			start++;
			while(newFuncs[end] == null && end > 0) end--;
		}

		lastPos = newFuncs.length - 1;
		// Plain functions take their recorded ID only if a callback has not claimed it; otherwise
		// they go to the tail. In the example above, f recorded at 1 is displaced by cbC.
		for(FunctionDef fdef : functions.values()) {
			if(!fdef.isCallback) {
				Integer oldID = funcIDMap.get(fdef.name);
				if(oldID != null && newFuncs[oldID] == null)
					newFuncs[oldID] = fdef;
				else
					newFuncs[lastPos--] = fdef;
			}
		}
		
		//Fill the holes
		start = callbackCount; end = newFuncs.length - 1;
		while(newFuncs[end] == null && end > 0) end--;
		// This compaction starts after the callbacks, so the callback block stays at the front and
		// f from the example ends up at 3.
		while(start < end) {
			if(newFuncs[start] != null) {
				start++;
				continue;
			}
			// Find a empty element, then swap with the tail non-empty element.
			newFuncs[start] = newFuncs[end];
			newFuncs[end] = null;
			start++;
			while(newFuncs[end] == null && end > 0) end--;
		}

		// The final IDs are the array positions, dense from 0.
		for(int i = 0; i < newFuncs.length; i++) {
			if(newFuncs[i] != null)
				newFuncs[i].id = i;
		}
	}
}
