/*
 * Emits stack bytecode for the top three levels of an expression. generate treats the root as a
 * '||' chain of '&&' chains; each '&&' operand is a comparison whose two sides come from
 * GTLExpr1Generator. With supportShortCircuit off, both sides run and OR or AND joins them. With
 * it on, a DUP and a conditional jump skip the right side when the left side already decides the
 * result.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.compiler.GTLAndExpr;
import com.tordetix.gtl.compiler.GTLCompareExpr;
import com.tordetix.gtl.compiler.GTLExpr1;
import com.tordetix.gtl.compiler.GTLExpression;
import com.tordetix.gtl.compiler.GTLParserConstants;
import com.tordetix.gtl.compiler.Node;
import com.tordetix.gtl.compiler.Token;
import com.tordetix.gtl.gtvm.GTVMConstants;

import java.io.ByteArrayOutputStream;

/**
 * The top expression levels: '||' over '&&' over one comparison of two Expr1. Both sides of
 * '&&' and '||' are evaluated unless GTLProgGenerator.supportShortCircuit is set.
 */
public class GTLExpressionGenerator {
	private GTLProgGenerator env;
	private GTLExpression node;

	public GTLExpressionGenerator(GTLProgGenerator env, GTLExpression node) {
		this.env = env;
		this.node = node;
	}

	public byte[] generate() throws CodeGenException {
		// At the top level OR joins the operands, and JNZ skips the right side once the left side
		// is nonzero.
		return logic(node, GTLAndExpr.class, GTVMConstants.OR, GTVMConstants.JNZ);
	}

	private byte[] logic(Node n, Class operandClass, byte op, byte shortJump) throws CodeGenException {
		Node[] operands = GTLProgGenerator.findChildren(n, operandClass);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		write(bos, operand(operands[0]));
		for (int i = 1; i < operands.length; i++) {
			byte[] right = operand(operands[i]);
			if (GTLProgGenerator.supportShortCircuit) {
				// DUP; JNZ/JZ past the right side (a NOP, so no fused form spans the target); POP
				int off = 3 + 1 + right.length + 1;
				write(bos, new byte[] { GTVMConstants.DUP, shortJump, (byte) (off >> 8), (byte) off, GTVMConstants.POP });
				write(bos, right);
				bos.write(GTVMConstants.NOP);
			} else {
				write(bos, right);
				bos.write(op);
			}
		}
		return bos.toByteArray();
	}

	private byte[] operand(Node n) throws CodeGenException {
		if (n instanceof GTLAndExpr)
			return logic(n, GTLCompareExpr.class, GTVMConstants.AND, GTVMConstants.JZ);
		GTLCompareExpr cmp = (GTLCompareExpr) n;
		Node[] sides = GTLProgGenerator.findChildren(cmp, GTLExpr1.class);
		byte[] left = new GTLExpr1Generator(env, (GTLExpr1) sides[0]).generate();
		// A comparison with no operator is just its left Expr1. Otherwise both sides are pushed,
		// then the compare opcode.
		if (cmp.operator == null)
			return left;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		write(bos, left);
		write(bos, new GTLExpr1Generator(env, (GTLExpr1) sides[1]).generate());
		bos.write(compareOp(cmp.operator));
		return bos.toByteArray();
	}

	private static byte compareOp(Token t) throws CodeGenException {
		switch (t.kind) {
		case GTLParserConstants.EQ: return GTVMConstants.EQ;
		case GTLParserConstants.NE: return GTVMConstants.NE;
		case GTLParserConstants.LT: return GTVMConstants.LT;
		case GTLParserConstants.LE: return GTVMConstants.LE;
		case GTLParserConstants.GT: return GTVMConstants.GT;
		case GTLParserConstants.GE: return GTVMConstants.GE;
		}
		throw new CodeGenException(t, "Unknown operator " + t.image);
	}

	static void write(ByteArrayOutputStream bos, byte[] data) {
		bos.write(data, 0, data.length);
	}
}
