/*
 * Turns one function's syntax tree into bytecode and stores it as an ETFFunction.
 * generatePrototype registers the function's signature and parameters; this must come first, since
 * generate looks the function up by name to get its id and parameters. generate then walks the
 * body and appends bytes to a growing buffer, with a parallel table holding the source line of
 * each byte. Expressions are emitted through GTLExpressionGenerator. Each loop and switch pushes a
 * Jumps record onto targets, so its break and continue jumps can be patched once their target
 * positions are known.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLAssignment;
import com.tordetix.gtl.compiler.GTLBlock;
import com.tordetix.gtl.compiler.GTLBreakStatement;
import com.tordetix.gtl.compiler.GTLCallStatement;
import com.tordetix.gtl.compiler.GTLCaseClause;
import com.tordetix.gtl.compiler.GTLContinueStatement;
import com.tordetix.gtl.compiler.GTLDataDef;
import com.tordetix.gtl.compiler.GTLDimensionDef;
import com.tordetix.gtl.compiler.GTLDoStatement;
import com.tordetix.gtl.compiler.GTLExpression;
import com.tordetix.gtl.compiler.GTLForStatement;
import com.tordetix.gtl.compiler.GTLFunctionCall;
import com.tordetix.gtl.compiler.GTLFunctionDef;
import com.tordetix.gtl.compiler.GTLIfStatement;
import com.tordetix.gtl.compiler.GTLParamDef;
import com.tordetix.gtl.compiler.GTLParserConstants;
import com.tordetix.gtl.compiler.GTLReturnStatement;
import com.tordetix.gtl.compiler.GTLSwitchStatement;
import com.tordetix.gtl.compiler.GTLVarRef;
import com.tordetix.gtl.compiler.GTLWhileStatement;
import com.tordetix.gtl.compiler.Node;
import com.tordetix.gtl.compiler.Token;
import com.tordetix.gtl.etf.ETFFunction;
import com.tordetix.gtl.gtvm.GTVMConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A function: its prototype (first pass) and its body (second pass). Jumps are emitted relative
 * to their own start and made absolute by GTLProgGenerator.adjustJump; switch offsets are
 * relative to the end of the switch instruction. Every function ends with RETURN.
 */
public class GTLFunctionDefGenerator implements GTVMConstants {
	private GTLProgGenerator env;
	private GTLFunctionDef node;
	private GTLProgGenerator.FunctionDef func;

	/**
	 * code and lines grow together in emit: lines[i] is the source line of code[i], and len is the
	 * number of bytes used in both.
	 */
	private byte[] code = new byte[64];
	private int[] lines = new int[64];
	private int len;
	private boolean hasReturnValue;
	// innermost last: the break and continue jumps waiting for their targets
	private List<Jumps> targets = new ArrayList<Jumps>();

	/**
	 * One record per open loop or switch. isSwitch lets continue skip past a switch to the loop
	 * around it.
	 */
	private static class Jumps {
		boolean isSwitch;
		List<Integer> breaks = new ArrayList<Integer>();
		List<Integer> continues = new ArrayList<Integer>();
	}

	public GTLFunctionDefGenerator(GTLProgGenerator env, GTLFunctionDef node) {
		this.env = env;
		this.node = node;
	}

	/**
	 * The type code of a declaration: the keyword's code, or 4 (an object) for a struct name,
	 * plus 16 for an array.
	 */
	static int dataType(GTLProgGenerator env, int kind, String typeName, boolean isArray, Token token, String selfStruct) throws CodeGenException {
		// kind -1 means a named type. It is accepted when it is a known struct, or when it is
		// selfStruct, the struct being defined. Example: an array of struct Point gives 4 + 16 =
		// 20.
		int type;
		if (kind == -1) {
			if (env.findStructDef(typeName) == null && !typeName.equals(selfStruct))
				throw new CodeGenException(token, "Unknown data type: " + typeName);
			type = 4;
		} else
			type = GTLProgGenerator.translateDataType(kind);
		return isArray ? type + 16 : type;
	}

	public void generatePrototype() throws CodeGenException {
		GTLProgGenerator.FunctionDef fd = new GTLProgGenerator.FunctionDef();
		fd.name = node.name.image;
		fd.isCallback = node.isCallback;
		// Return type 12 stands for void. The version-4 return checks in statement compare against
		// it.
		fd.returnType = 12;
		if (node.hasReturnType && node.returnType != GTLParserConstants.VOID) {
			fd.returnType = dataType(env, node.returnType, node.returnTypeName, node.returnIsArray, node.name, null);
			fd.returnTypeName = node.returnTypeName;
		}
		fd.params = new ArrayList<GTLProgGenerator.VariableDef>();
		fd.localVariables = new HashMap<String, GTLProgGenerator.VariableDef>();
		Node[] params = GTLProgGenerator.findChildren(node, GTLParamDef.class);
		for (int i = 0; i < params.length; i++) {
			GTLParamDef p = (GTLParamDef) params[i];
			for (GTLProgGenerator.VariableDef other : fd.params) {
				if (other.name.equals(p.variable.image))
					throw new CodeGenException(p.variable, "Variable " + p.variable.image + " already defined!");
			}
			GTLProgGenerator.VariableDef var = new GTLProgGenerator.VariableDef();
			var.name = p.variable.image;
			var.type = dataType(env, p.dataType, p.dataTypeName, GTLProgGenerator.findChild(p, GTLDimensionDef.class) != null, p.variable, null);
			var.typeName = p.dataTypeName;
			// A parameter's address has the high bit set, with its index in the low bits, and bit
			// 30 set as well when it is a pointer. Example: a pointer second parameter gives
			// 0xC0000001.
			var.address = 0x80000000 | i;
			if (var.isPointer())
				var.address |= 0x40000000;
			fd.params.add(var);
		}
		env.addUserFunction(node.name, fd);
	}

	public void generate() throws CodeGenException {
		func = env.findUserFunction(node.name.image);
		// the ids are final now, but for those that GTLProgGenerator.optimize renumbers
		for (GTLProgGenerator.VariableDef var : func.params)
			var.functionID = func.id;
		GTLBlock body = (GTLBlock) GTLProgGenerator.findChild(node, GTLBlock.class);
		statement(body);
		// The trailing RETURN carries the line of the body's closing token, so a function that
		// runs off its end still returns.
		emit(RETURN, body.endToken.beginLine);

		// The bytecode is trimmed to len and then handed to adjustJump. The lines table stays at
		// full size until getLineNumTable copies it.
		byte[] bytecode = new byte[len];
		System.arraycopy(code, 0, bytecode, 0, len);
		GTLProgGenerator.adjustJump(bytecode);

		// Before version 4 a function has no declared return type: a call is checked against
		// whether the function returns a value.
		if (env.getETF().languageVersion < 4 && env.getReturnCheck()) {
			if (hasReturnValue)
				env.addReturnValueFunc(func.name);
			else
				env.addVoidValueFunc(func.name);
		}

		ETFFunction f = new ETFFunction();
		f.returnType = (byte) func.returnType;
		f.paramTypes = new byte[func.params.size()];
		for (int i = 0; i < f.paramTypes.length; i++)
			f.paramTypes[i] = (byte) func.params.get(i).type;
		f.localVariables = (short) func.localVariables.size();
		f.localVarTypes = new byte[f.localVariables];
		for (GTLProgGenerator.VariableDef var : func.localVariables.values())
			f.localVarTypes[(var.address & 0xFFFF) - func.params.size()] = (byte) var.type;
		f.bytecode = bytecode;
		env.getETF().functions[func.id] = f;
	}

	public int[] getLineNumTable() {
		int[] ret = new int[len];
		System.arraycopy(lines, 0, ret, 0, len);
		return ret;
	}

	private void emit(byte[] data, int line) {
		// The buffer doubles, or grows to the exact size needed if that is larger. Example:
		// code.length 64, len 60 and 10 new bytes give 128.
		if (len + data.length > code.length) {
			int size = Math.max(code.length * 2, len + data.length);
			byte[] newCode = new byte[size];
			int[] newLines = new int[size];
			System.arraycopy(code, 0, newCode, 0, len);
			System.arraycopy(lines, 0, newLines, 0, len);
			code = newCode;
			lines = newLines;
		}
		System.arraycopy(data, 0, code, len, data.length);
		for (int i = 0; i < data.length; i++)
			lines[len + i] = line;
		len += data.length;
	}

	private void emit(byte op, int line) {
		emit(new byte[] { op }, line);
	}

	// A jump whose target is set later by patch; returns its position.
	private int jump(byte op, int line) {
		int pos = len;
		// The two operand bytes stay 0 until patch writes the offset.
		emit(new byte[] { op, 0, 0 }, line);
		return pos;
	}

	private void jump(byte op, int target, int line) {
		patch(jump(op, line), target);
	}

	private void patch(int jumpPos, int target) {
		// The offset counts from the jump's first byte. Example: a jump at 10 with target 25
		// stores 15 in bytes 11 and 12.
		GTLProgGenerator.setShort(code, jumpPos + 1, (short) (target - jumpPos));
	}

	private byte[] expression(Node expr) throws CodeGenException {
		return new GTLExpressionGenerator(env, (GTLExpression) expr).generate();
	}

	private void statement(Node n) throws CodeGenException {
		if (n instanceof GTLBlock) {
			for (int i = 0; i < n.jjtGetNumChildren(); i++)
				statement(n.jjtGetChild(i));
		} else if (n instanceof GTLDataDef) {
			GTLDataDef def = (GTLDataDef) n;
			boolean isArray = GTLProgGenerator.findChild(def, GTLDimensionDef.class) != null;
			int type = dataType(env, def.dataType, def.dataTypeName, isArray, def.variable, null);
			GTLProgGenerator.VariableDef var = env.addLocalVariable(def.variable, def.variable.image, type, def.dataTypeName);
			Node init = GTLProgGenerator.findChild(def, GTLExpression.class);
			// A declaration without an initializer emits no code; it only takes a slot.
			if (init != null) {
				emit(expression(init), def.variable.beginLine);
				emit(GTLExpr2Generator.saveCode(var), def.variable.beginLine);
			}
		} else if (n instanceof GTLAssignment) {
			GTLAssignment as = (GTLAssignment) n;
			// The value is pushed first and the store code then takes it off the stack.
			// variableCode depends on this order.
			emit(expression(GTLProgGenerator.findChild(as, GTLExpression.class)), as.token.beginLine);
			emit(GTLExpr2Generator.variableCode(env, GTLProgGenerator.findChildren(as, GTLVarRef.class), true), as.token.beginLine);
		} else if (n instanceof GTLCallStatement) {
			GTLFunctionCall call = (GTLFunctionCall) GTLProgGenerator.findChild(n, GTLFunctionCall.class);
			emit(new GTLFunctionCallGenerator(env, call, true).generate(), call.funcName.beginLine);
		} else if (n instanceof GTLIfStatement) {
			GTLIfStatement st = (GTLIfStatement) n;
			int line = st.token.beginLine;
			// Layout: condition, JZ to else, then-branch, JMP to end (only when there is an else),
			// else-branch, end. toElse is patched either to the else-branch or to the end.
			emit(expression(st.jjtGetChild(0)), line);
			int toElse = jump(JZ, line);
			statement(st.jjtGetChild(1));
			if (st.hasElse) {
				int toEnd = jump(JMP, line);
				patch(toElse, len);
				statement(st.jjtGetChild(2));
				patch(toEnd, len);
			} else
				patch(toElse, len);
		} else if (n instanceof GTLWhileStatement) {
			int line = ((GTLWhileStatement) n).token.beginLine;
			// Layout: top: condition, JZ to end, body, JMP to top. continue targets top, so the
			// condition is tested again. Breaks are patched after the closing JMP, so they leave
			// the loop.
			int top = len;
			emit(expression(n.jjtGetChild(0)), line);
			int toEnd = jump(JZ, line);
			loop(n.jjtGetChild(1), false);
			jump(JMP, top, line);
			patch(toEnd, len);
			endLoop(top);
		} else if (n instanceof GTLDoStatement) {
			int line = ((GTLDoStatement) n).token.beginLine;
			int top = len;
			loop(n.jjtGetChild(0), false);
			// continue in a do loop goes to the condition at cont, not to the top of the body.
			int cont = len;
			emit(expression(n.jjtGetChild(1)), line);
			jump(JNZ, top, line);
			endLoop(cont);
		} else if (n instanceof GTLForStatement) {
			GTLForStatement st = (GTLForStatement) n;
			int line = st.token.beginLine;
			int child = 0;
			// The optional children come in the order init, condition, update, body, and child
			// counts them off. The update is emitted after the body, and it is where continue
			// jumps.
			if (st.hasInit)
				statement(st.jjtGetChild(child++));
			int top = len;
			int toEnd = -1;
			if (st.hasCondition) {
				emit(expression(st.jjtGetChild(child++)), line);
				toEnd = jump(JZ, line);
			}
			Node update = st.hasUpdate ? st.jjtGetChild(child++) : null;
			loop(st.jjtGetChild(child), false);
			int cont = len;
			if (update != null)
				statement(update);
			jump(JMP, top, line);
			// A for with no condition has no exit jump, so only break or return leaves it.
			if (toEnd != -1)
				patch(toEnd, len);
			endLoop(cont);
		} else if (n instanceof GTLSwitchStatement) {
			switchStatement((GTLSwitchStatement) n);
		} else if (n instanceof GTLBreakStatement) {
			Token t = ((GTLBreakStatement) n).token;
			if (targets.isEmpty())
				throw new CodeGenException(t, "break outside a loop or switch");
			// break takes the innermost loop or switch, whichever is nearer.
			targets.get(targets.size() - 1).breaks.add(jump(JMP, t.beginLine));
		} else if (n instanceof GTLContinueStatement) {
			Token t = ((GTLContinueStatement) n).token;
			Jumps loop = null;
			// continue searches outward past switches for the nearest loop.
			for (int i = targets.size() - 1; i >= 0 && loop == null; i--) {
				if (!targets.get(i).isSwitch)
					loop = targets.get(i);
			}
			if (loop == null)
				throw new CodeGenException(t, "continue outside a loop");
			loop.continues.add(jump(JMP, t.beginLine));
		} else if (n instanceof GTLReturnStatement) {
			Token t = ((GTLReturnStatement) n).token;
			// From version 4 a return must match the declared type: a value in a void function, or
			// no value in a non-void function, is an error. hasReturnValue feeds the older check
			// in generate.
			boolean v4 = env.getETF().languageVersion >= 4;
			if (n.jjtGetNumChildren() > 0) {
				if (v4 && func.returnType == 12)
					throw new CodeGenException(t, "A void function can't return a value: " + func.name);
				hasReturnValue = true;
				emit(expression(n.jjtGetChild(0)), t.beginLine);
				emit(RETURN_VALUE, t.beginLine);
			} else {
				if (v4 && func.returnType != 12)
					throw new CodeGenException(t, "Missing return value: " + func.name);
				emit(RETURN, t.beginLine);
			}
		} else
			throw new CodeGenException(null, "Unknown statement " + n);
	}

	private void loop(Node body, boolean isSwitch) throws CodeGenException {
		Jumps j = new Jumps();
		j.isSwitch = isSwitch;
		// The Jumps record pushed here stays open until the caller's endLoop removes it. Each loop
		// kind calls endLoop after its closing jump, so breaks land past the loop.
		targets.add(j);
		statement(body);
	}

	// Closes the innermost loop or switch: breaks go to the current end.
	private void endLoop(int continueTarget) {
		// Breaks are patched to len at the time of the call, so the caller must have emitted the
		// whole construct first.
		Jumps j = targets.remove(targets.size() - 1);
		for (int pos : j.breaks)
			patch(pos, len);
		for (int pos : j.continues)
			patch(pos, continueTarget);
	}

	/**
	 * switch (e) { case k: ... default: ... } with C fall-through. Dense keys give the range
	 * form (44), others the list form (45); a key missing from the range holds -1.
	 */
	private void switchStatement(GTLSwitchStatement st) throws CodeGenException {
		int line = st.token.beginLine;
		// The value is pushed first. The switch instruction is then reserved as zero bytes, the
		// clauses are emitted, and the instruction is filled in last, once every clause offset is
		// known.
		emit(expression(st.jjtGetChild(0)), line);
		Node[] clauses = GTLProgGenerator.findChildren(st, GTLCaseClause.class);
		List<Integer> keys = new ArrayList<Integer>();
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (int i = 0; i < clauses.length; i++) {
			GTLCaseClause c = (GTLCaseClause) clauses[i];
			if (c.isDefault)
				continue;
			int key = GTLProgGenerator.translateNumberConstant(c.value.image);
			if (c.negative)
				key = -key;
			if (keys.contains(key))
				throw new CodeGenException(c.value, "Duplicate case " + key);
			keys.add(key);
			min = Math.min(min, key);
			max = Math.max(max, key);
		}
		// The range form is chosen when the key span is at most twice the key count plus 2; long
		// arithmetic keeps max - min from overflowing. Example: keys 1, 2, 5 have span 5 <= 8, so
		// range; keys 0, 100 have span 101 > 6, so list.
		boolean range = keys.size() > 0 && (long) max - min + 1 <= keys.size() * 2L + 2;
		// keyLen is the width of the widest key in the list form: 1, 2 or 4 bytes.
		int keyLen = 1;
		for (int key : keys) {
			if (key < Short.MIN_VALUE || key > Short.MAX_VALUE)
				keyLen = 4;
			else if ((key < Byte.MIN_VALUE || key > Byte.MAX_VALUE) && keyLen < 2)
				keyLen = 2;
		}
		int pos = len;
		// The range form is opcode 1, default 2, min 4, max 4, then 2 bytes per slot: keys 1..5
		// take 21 bytes. The list form is opcode 1, default 2, count 2, keyLen 1, then each key
		// with a 2-byte offset.
		int instLen = range ? 11 + 2 * (max - min + 1) : 6 + keys.size() * (keyLen + 2);
		emit(new byte[instLen], line);
		int end = pos + instLen;

		Jumps j = new Jumps();
		j.isSwitch = true;
		targets.add(j);
		int[] starts = new int[clauses.length];
		int defaultTarget = -1;
		// Clauses are emitted one after another with no jumps between them, which gives the
		// fall-through. starts holds the position of each clause.
		for (int i = 0; i < clauses.length; i++) {
			starts[i] = len;
			if (((GTLCaseClause) clauses[i]).isDefault)
				defaultTarget = len;
			for (int k = 0; k < clauses[i].jjtGetNumChildren(); k++)
				statement(clauses[i].jjtGetChild(k));
		}
		// Breaks leave past the last clause. The continues of a switch record stay empty, since
		// continue skips switches.
		endLoop(len);
		// With no default clause, an unmatched value jumps past all clauses.
		if (defaultTarget == -1)
			defaultTarget = len;

		code[pos] = range ? SWITCH_RANGE : SWITCH_LIST;
		GTLProgGenerator.setShort(code, pos + 1, (short) (defaultTarget - end));
		if (range) {
			setInt(pos + 3, min);
			setInt(pos + 7, max);
			// Every slot starts at -1, the mark for a key with no case; the loop below then
			// overwrites the slots of the real keys.
			for (int k = 0; k <= max - min; k++)
				GTLProgGenerator.setShort(code, pos + 11 + 2 * k, (short) -1);
		} else {
			GTLProgGenerator.setShort(code, pos + 3, (short) keys.size());
			code[pos + 5] = (byte) keyLen;
		}
		int entry = 0;
		for (int i = 0; i < clauses.length; i++) {
			GTLCaseClause c = (GTLCaseClause) clauses[i];
			if (c.isDefault)
				continue;
			// keys was filled in clause order with defaults skipped, so entry counts the same
			// non-default clauses.
			int key = keys.get(entry);
			short off = (short) (starts[i] - end);
			if (range)
				GTLProgGenerator.setShort(code, pos + 11 + 2 * (key - min), off);
			else {
				int at = pos + 6 + entry * (keyLen + 2);
				// The key is written high byte first in keyLen bytes. Example: keyLen 2 and key
				// 300 give 0x01 0x2C.
				for (int b = keyLen - 1; b >= 0; b--)
					code[at + keyLen - 1 - b] = (byte) (key >> (8 * b));
				GTLProgGenerator.setShort(code, at + keyLen, off);
			}
			entry++;
		}
	}

	private void setInt(int off, int value) {
		code[off] = (byte) (value >> 24);
		code[off + 1] = (byte) (value >> 16);
		code[off + 2] = (byte) (value >> 8);
		code[off + 3] = (byte) value;
	}
}
