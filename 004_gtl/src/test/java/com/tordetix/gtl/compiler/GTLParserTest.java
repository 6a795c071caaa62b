/*
 * Feeds GTLParser a sample that touches each header directive, struct inheritance, generic and
 * array types, the statement forms and operators, callbacks and function pointers. It then walks
 * the resulting tree with small helpers that pick direct children by class. It checks node fields
 * such as type codes, names and operator token kinds, and that entry productions such as DataDef
 * stop after their own tokens. It also checks that a lexical error reports its line.
 */
package com.tordetix.gtl.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

public class GTLParserTest {

	/**
	 * Statement order in init matters, because the tests reach the assignment and the two call
	 * statements by child index 1, 12 and 13 of its block.
	 */
	private static final String SAMPLE =
		"VERSION 4;\n" +
		"ID 0x10;\n" +
		"ATTRIBUTE 3;\n" +
		"TASKNAME \"demo\";\n" +
		"TASKDESC \"a \\\"demo\\\"\";\n" +
		"// a comment\n" +
		"STRUCT Base { int x; }\n" +
		"STRUCT Point : Base { short y; Vector<Point> next; byte[] raw; }\n" +
		"DATA { int g; String[] names; Point p; }\n" +
		"/* block\n   comment */\n" +
		"FUNCTION void init() {\n" +
		"  int i = 0;\n" +
		"  g = 1 + 2 - 3 * 4 / 5 % 6;\n" +
		"  p.x = -g;\n" +
		"  names = new String[3];\n" +
		"  p = new Point();\n" +
		"  names[0] = \"a\" + g;\n" +
		"  if (g == 1 && !(g != 2) || g < 3) { g = 0; } else if (g >= 4) g = 5; else { }\n" +
		"  while (g > 0) { g = g - 1; continue; }\n" +
		"  do { g = g + 1; } while (g <= 10);\n" +
		"  for (i = 0; i < 10; i = i + 1) { break; }\n" +
		"  for (;;) { break; }\n" +
		"  switch (g) { case 1: g = 2; break; case -0x2: default: g = 3; }\n" +
		"  Print(\"x\", add(1, 2), p.next[i].x, true, false, null);\n" +
		"  @fp(1);\n" +
		"  return;\n" +
		"}\n" +
		"FUNCTION CALLBACK int add(int a, int[] b) { return a + b[0]; }\n" +
		"FUNCTION Point make(Vector<Point> v) { Point q; fp2 = add; return q; }\n" +
		"FUNCTION old() { }\n";

	@Test
	public void acceptsEveryConstruct() throws Exception {
		GTLProg prog = new GTLParser(new StringReader(SAMPLE)).Parse();
		for (Class c : new Class[] { GTLVersion.class, GTLID.class, GTLAttribute.class, GTLTaskName.class, GTLTaskDesc.class }) {
			assertTrue(c.getName(), findChild(prog, c) != null);
		}
		assertNull(findChild(prog, GTLLibrary.class));
		assertEquals(2, findChildren(prog, GTLStructDef.class).length);
		assertEquals(4, findChildren(prog, GTLFunctionDef.class).length);

		GTLStructDef point = (GTLStructDef) findChildren(prog, GTLStructDef.class)[1];
		assertEquals("Point", point.name);
		assertEquals("Base", point.parentName);
		Node[] members = findChildren(point, GTLDataDef.class);
		assertEquals(3, members.length);
		// Parser type codes differ from the ETF codes: here short is 12 and int 11, while the
		// compiled output writes int as 3.
		assertEquals(12, ((GTLDataDef) members[0]).dataType); // short
		assertEquals(GTLParserConstants.VECTOR, ((GTLDataDef) members[1]).dataType);
		assertEquals("Point", ((GTLDataDef) members[1]).dataTypeName);
		assertTrue(findChild(members[2], GTLDimensionDef.class) != null);

		GTLDataSeg data = (GTLDataSeg) findChild(prog, GTLDataSeg.class);
		GTLDataDef p = (GTLDataDef) findChildren(data, GTLDataDef.class)[2];
		// A struct-typed variable has dataType -1 and keeps the struct's name in dataTypeName.
		assertEquals(-1, p.dataType);
		assertEquals("Point", p.dataTypeName);
		assertEquals("p", p.variable.image);

		Node[] funcs = findChildren(prog, GTLFunctionDef.class);
		GTLFunctionDef init = (GTLFunctionDef) funcs[0];
		assertEquals("init", init.name.image);
		// init is declared void and gets the code 41.
		assertEquals(41, init.returnType);
		GTLFunctionDef add = (GTLFunctionDef) funcs[1];
		assertTrue(add.isCallback);
		assertEquals(11, add.returnType); // int
		assertEquals(2, findChildren(add, GTLParamDef.class).length);
		assertEquals("Point", ((GTLFunctionDef) funcs[2]).returnTypeName);
		// old declares no return type at all; hasReturnType records that.
		assertTrue(!((GTLFunctionDef) funcs[3]).hasReturnType);

		// g = 1 + 2 - 3 * 4 / 5 % 6: Expr1 with '+' (66) and '-' (67) over three Expr2
		GTLBlock body = (GTLBlock) findChild(init, GTLBlock.class);
		GTLAssignment assign = (GTLAssignment) body.jjtGetChild(1);
		// Each precedence level wraps the next one, so single descends a level at a time and fails
		// unless that level holds exactly one child of the class.
		GTLExpr1 e1 = (GTLExpr1) single(single(single(assign, GTLExpression.class), GTLAndExpr.class), GTLCompareExpr.class)
				.jjtGetChild(0);
		assertEquals(66, ((Token) e1.operators.get(0)).kind);
		assertEquals(67, ((Token) e1.operators.get(1)).kind);
		assertEquals(3, findChildren(e1, GTLExpr2.class).length);
		// The third Expr2 is 3 * 4 / 5 % 6, which has four factors.
		assertEquals(4, findChildren(e1.jjtGetChild(2), GTLExpr3.class).length);

		// the call statement: string constant (45), nested call, a.b[i].c chain, pointer call
		GTLCallStatement call = (GTLCallStatement) body.jjtGetChild(12);
		GTLFunctionCall fc = (GTLFunctionCall) single(call, GTLFunctionCall.class);
		assertEquals("Print", fc.funcName.image);
		Node[] args = findChildren(fc, GTLExpression.class);
		assertEquals(6, args.length);
		assertEquals(45, expr3(args[0]).token.kind);
		assertTrue(expr3(args[1]).isFunctionCall);
		GTLExpr3 chain = expr3(args[2]);
		assertTrue(chain.isIdentifier);
		Node[] refs = findChildren(chain, GTLVarRef.class);
		assertEquals(3, refs.length);
		// The middle reference, next[i], holds its index expression as a child.
		assertTrue(findChild(refs[1], GTLExpression.class) != null);
		GTLFunctionCall ptr = (GTLFunctionCall) single(body.jjtGetChild(13), GTLFunctionCall.class);
		// The leading @ stays in the name and marks a call through a function pointer.
		assertEquals("@fp", ptr.funcName.image);
	}

	@Test
	public void entryProductionsStopAfterThemselves() throws Exception {
		// Entry productions can be called one after another on the same parser, and the second
		// DataDef carries on where the first stopped.
		GTLParser parser = new GTLParser(new StringReader("int a;int b;"));
		assertEquals("a", parser.DataDef().variable.image);
		assertEquals("b", parser.DataDef().variable.image);
		// FunctionDef stops after f's body and leaves g unread.
		GTLFunctionDef f = new GTLParser(new StringReader("FUNCTION f(int a){} FUNCTION g(){}")).FunctionDef();
		assertEquals("f", f.name.image);
	}

	@Test
	public void rejectsBrokenProgramWithLine() throws Exception {
		try {
			// # starts no token, so the lexer throws TokenMgrError with the line of the bad
			// character.
			new GTLParser(new StringReader("DATA {\n int a;\n int #b;\n}")).Parse();
			fail();
		} catch (TokenMgrError tme) {
			assertEquals(3, tme.getLineNum());
		}
	}

	/**
	 * Follows the precedence chain from an argument expression down to its one Expr3, asserting at
	 * each level that there is exactly one child.
	 */
	private static GTLExpr3 expr3(Node expression) {
		Node n = expression;
		for (Class c : new Class[] { GTLAndExpr.class, GTLCompareExpr.class, GTLExpr1.class, GTLExpr2.class, GTLExpr3.class }) {
			n = single(n, c);
		}
		return (GTLExpr3) n;
	}

	private static Node single(Node n, Class c) {
		Node[] found = findChildren(n, c);
		assertEquals(c.getName(), 1, found.length);
		return found[0];
	}

	private static Node findChild(Node n, Class c) {
		Node[] found = findChildren(n, c);
		return found.length == 0 ? null : found[0];
	}

	/**
	 * Looks only at direct children, in order, and does not search deeper descendants.
	 */
	private static Node[] findChildren(Node n, Class c) {
		java.util.List<Node> ret = new java.util.ArrayList<Node>();
		for (int i = 0; i < n.jjtGetNumChildren(); i++) {
			if (c.isInstance(n.jjtGetChild(i))) {
				ret.add(n.jjtGetChild(i));
			}
		}
		return ret.toArray(new Node[ret.size()]);
	}
}
