/*
 * Emits stack bytecode for the multiplicative level of an expression and for the primaries under
 * it. Operands are pushed before their operator, so the code runs left to right. Each primary
 * comes out as its own byte array. Constants use the shortest push, and a negated number is folded
 * into one constant. A bare function name becomes a function pointer. Variable chains are turned
 * into field and array loads. variableCode and saveCode are also used by GTLFunctionDefGenerator
 * to store into variables, and concat joins code fragments.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLExpr2;
import com.tordetix.gtl.compiler.GTLExpr3;
import com.tordetix.gtl.compiler.GTLExpression;
import com.tordetix.gtl.compiler.GTLFunctionCall;
import com.tordetix.gtl.compiler.GTLNewExpr;
import com.tordetix.gtl.compiler.GTLParserConstants;
import com.tordetix.gtl.compiler.GTLVarRef;
import com.tordetix.gtl.compiler.Node;
import com.tordetix.gtl.compiler.Token;
import com.tordetix.gtl.gtvm.GTVMConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A chain of primaries (Expr3) joined by '*', '/' and '%', left to right, and the primaries
 * themselves: constants, variables (a.b[i].c), calls, function pointers, '(' e ')', new, and
 * unary '-' and '!'.
 */
public class GTLExpr2Generator implements GTVMConstants {
	private GTLProgGenerator env;
	private GTLExpr2 node;

	public GTLExpr2Generator(GTLProgGenerator env, GTLExpr2 node) {
		this.env = env;
		this.node = node;
	}

	/**
	 * The first operand is pushed alone, and each later one is followed by its operator. So a*b/c
	 * gives a b MUL c DIV, which the stack machine computes as (a*b)/c.
	 */
	public byte[] generate() throws CodeGenException {
		Node[] operands = GTLProgGenerator.findChildren(node, GTLExpr3.class);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GTLExpressionGenerator.write(bos, primary((GTLExpr3) operands[0]));
		for (int i = 1; i < operands.length; i++) {
			GTLExpressionGenerator.write(bos, primary((GTLExpr3) operands[i]));
			// operators holds one token fewer than operands: operator i-1 joins operand i to
			// everything before it.
			Token op = (Token) node.operators.get(i - 1);
			switch (op.kind) {
			case GTLParserConstants.STAR: bos.write(MUL); break;
			case GTLParserConstants.SLASH: bos.write(DIV); break;
			case GTLParserConstants.PERCENT: bos.write(MOD); break;
			default: throw new CodeGenException(op, "Unknown operator " + op.image);
			}
		}
		return bos.toByteArray();
	}

	private byte[] primary(GTLExpr3 e) throws CodeGenException {
		if (e.unaryOperator != null) {
			GTLExpr3 operand = (GTLExpr3) GTLProgGenerator.findChild(e, GTLExpr3.class);
			boolean minus = e.unaryOperator.kind == GTLParserConstants.MINUS;
			// -5 is a constant
			if (minus && operand.isConstant && isNumber(operand.token))
				return pushInt(-GTLProgGenerator.translateNumberConstant(operand.token.image));
			// Any other unary operand is computed first, and then NEG or NOT is applied to the
			// value on the stack.
			byte[] code = primary(operand);
			return concat(code, new byte[] { minus ? NEG : NOT });
		}
		if (e.isConstant) {
			Token t = e.token;
			if (isNumber(t))
				return pushInt(GTLProgGenerator.translateNumberConstant(t.image));
			switch (t.kind) {
			case GTLParserConstants.STRING:
				int index = env.findString(GTLProgGenerator.translateStringConstant(t.image));
				// A string literal is pooled by env.findString, and its pool index follows
				// PUSH_STRING as two bytes, high byte first.
				return new byte[] { PUSH_STRING, (byte) (index >> 8), (byte) index };
			case GTLParserConstants.TRUE:
				return new byte[] { PUSH_BYTE, 1 };
			case GTLParserConstants.FALSE:
				return new byte[] { PUSH_BYTE, 0 };
			default:
				// Any constant that is not a number, string, true or false is pushed as null.
				return new byte[] { PUSH_NULL };
			}
		}
		if (e.isFunctionCall) {
			GTLFunctionCall call = (GTLFunctionCall) GTLProgGenerator.findChild(e, GTLFunctionCall.class);
			return new GTLFunctionCallGenerator(env, call).generate();
		}
		if (e.isExpression)
			return new GTLExpressionGenerator(env, (GTLExpression) GTLProgGenerator.findChild(e, GTLExpression.class)).generate();
		if (e.isNew)
			return newCode((GTLNewExpr) GTLProgGenerator.findChild(e, GTLNewExpr.class));

		Node[] refs = GTLProgGenerator.findChildren(e, GTLVarRef.class);
		GTLVarRef first = (GTLVarRef) refs[0];
		String name = first.variable.image;
		// A name with no index or member that is not a variable is read as a function. User
		// functions are looked up before library ones. If neither has the name, the code falls
		// through to variableCode, which reports "Symbol not found".
		if (refs.length == 1 && GTLProgGenerator.findChild(first, GTLExpression.class) == null && env.findVariable(name) == null) {
			// a bare function name: a pointer to the function
			GTLProgGenerator.FunctionDef func = env.findUserFunction(name);
			if (func == null)
				func = env.findLibFunction(name);
			if (func != null) {
				// Function pointers need language version 1 or later.
				if (env.getETF().languageVersion < 1)
					throw new CodeGenException(first.variable, "VERSION 0 doesn't support function pointer.");
				env.addKeepFunc(name);
				return new byte[] { FUNC_REF, (byte) (func.id >> 8), (byte) func.id };
			}
		}
		return variableCode(env, refs, false);
	}

	private byte[] newCode(GTLNewExpr n) throws CodeGenException {
		if (n.isArray) {
			// The element type is passed with isArray false, so NEW_ARRAY gets the element's type
			// code rather than the code plus 16. The size expression is pushed first.
			int type = GTLFunctionDefGenerator.dataType(env, n.dataType, n.dataTypeName, false, n.token, null);
			byte[] size = new GTLExpressionGenerator(env, (GTLExpression) GTLProgGenerator.findChild(n, GTLExpression.class)).generate();
			return concat(size, new byte[] { NEW_ARRAY, (byte) type });
		}
		GTLProgGenerator.StructDef sd = env.findStructDef(n.dataTypeName);
		if (sd == null)
			throw new CodeGenException(n.token, "Unknown data type: " + n.dataTypeName);
		int count = sd.members.size();
		// NEW_STRUCT carries the struct's member count and its typeID, each as two bytes, high
		// byte first.
		return new byte[] { NEW_STRUCT, (byte) (count >> 8), (byte) count, (byte) (sd.typeID >> 8), (byte) sd.typeID };
	}

	private static boolean isNumber(Token t) {
		return t.kind == GTLParserConstants.DEC || t.kind == GTLParserConstants.HEX;
	}

	// The shortest push of a constant.
	private static byte[] pushInt(int v) {
		// Example: 100 becomes PUSH_BYTE 100; 1000 becomes PUSH_SHORT 0x03 0xE8; 70000 needs the
		// five-byte PUSH_INT.
		if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE)
			return new byte[] { PUSH_BYTE, (byte) v };
		if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE)
			return new byte[] { PUSH_SHORT, (byte) (v >> 8), (byte) v };
		return new byte[] { PUSH_INT, (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] ret = new byte[a.length + b.length];
		System.arraycopy(a, 0, ret, 0, a.length);
		System.arraycopy(b, 0, ret, a.length, b.length);
		return ret;
	}

	/**
	 * The store code comes from the VariableDef itself, which knows whether it is a global, a
	 * local or a parameter. An IOException ends the code early without any error.
	 */
	static byte[] saveCode(GTLProgGenerator.VariableDef var) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			var.generateSaveCode(new DataOutputStream(bos));
		} catch (IOException e) {
		}
		return bos.toByteArray();
	}

	private static byte[] loadCode(GTLProgGenerator.VariableDef var) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			var.generateLoadCode(new DataOutputStream(bos));
		} catch (IOException e) {
		}
		return bos.toByteArray();
	}

	/**
	 * Loads the variable chain a.b[i].c, or stores the value on the stack into it: a member is
	 * read with GETFIELD and written with PUTFIELD (the member's slot as operand), an element
	 * with ARRAY_LOAD and ARRAY_STORE.
	 */
	static byte[] variableCode(GTLProgGenerator env, Node[] refs, boolean store) throws CodeGenException {
		// Worked chain a.b[i].c with store set: load a, GETFIELD b, push i, ARRAY_LOAD, PUTFIELD
		// c. At each step struct is set to the definition of the value just reached, so the next
		// name can be looked up as its member.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GTLProgGenerator.StructDef struct = null;
		for (int i = 0; i < refs.length; i++) {
			GTLVarRef ref = (GTLVarRef) refs[i];
			Node index = GTLProgGenerator.findChild(ref, GTLExpression.class);
			boolean last = i == refs.length - 1;
			GTLProgGenerator.VariableDef var;
			if (i == 0) {
				var = env.findVariable(ref.variable.image);
				if (var == null)
					throw new CodeGenException(ref.variable, "Symbol not found: " + ref.variable.image);
			} else {
				// A name after '.' is only valid when the value before it is a struct. struct is
				// null after the first step unless that step gave a type-4 value with a named
				// type.
				if (struct == null)
					throw new CodeGenException(ref.variable, "'.' operator can only be applied to a struct.");
				var = struct.findMember(ref.variable.image);
				if (var == null)
					throw new CodeGenException(ref.variable, "The data type " + struct.name + " doesn't have a member " + ref.variable.image);
			}
			// Storing into a plain variable or member ends the chain here. The value to store was
			// pushed before this code: the assignment emits its expression first.
			if (last && store && index == null) {
				if (i == 0)
					GTLExpressionGenerator.write(bos, saveCode(var));
				else
					GTLExpressionGenerator.write(bos, new byte[] { PUTFIELD, (byte) var.address });
				break;
			}
			// When the last name is indexed and store is set, the array and the index are pushed
			// above the value to store, and ARRAY_STORE is used in place of ARRAY_LOAD.
			if (i == 0)
				GTLExpressionGenerator.write(bos, loadCode(var));
			else
				GTLExpressionGenerator.write(bos, new byte[] { GETFIELD, (byte) var.address });
			if (index != null) {
				if (!var.isArray())
					throw new CodeGenException(ref.variable, ref.variable.image + " is not an array.");
				GTLExpressionGenerator.write(bos, new GTLExpressionGenerator(env, (GTLExpression) index).generate());
				bos.write(last && store ? ARRAY_STORE : ARRAY_LOAD);
			}
			// Indexing drops the array flag: a struct array has type 20, and 20 & 0x0F is 4, so
			// its element can take a member name after '.'.
			int type = index != null ? var.type & 0x0F : var.type;
			struct = (type == 4 && var.typeName != null) ? env.findStructDef(var.typeName) : null;
		}
		return bos.toByteArray();
	}
}
