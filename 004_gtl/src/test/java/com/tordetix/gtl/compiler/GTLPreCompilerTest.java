/*
 * Checks the outline GTLPreCompiler builds from GTL text: globals, structs with inherited members,
 * functions with their locals, macros, and comments tied to lines. The outline also includes
 * syscalls from the static SystemFunctionManager. A broken statement in the sample shows that
 * outlining carries on past parse errors.
 */
package com.tordetix.gtl.compiler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordetix.gtl.codegen.syscall.CommentProperties;
import com.tordetix.gtl.codegen.syscall.SystemFunctionManager;

import java.io.File;
import java.util.Properties;
import java.util.TreeSet;

import org.junit.Test;

public class GTLPreCompilerTest {

	/**
	 * Sorts the toString forms so the checks do not depend on the order the outline returns things
	 * in.
	 */
	private static String sorted(Object[] items) {
		TreeSet<String> set = new TreeSet<String>();
		for (Object o : items)
			set.add(o.toString());
		return set.toString();
	}

	@Test
	public void outlinesAProgram() throws Exception {
		Properties p = new Properties();
		p.put("0x10", "void Beep(int times)");
		// The prototypes come from in-memory properties, and the outline reports Beep's id as -1.
		SystemFunctionManager.configure(new CommentProperties(p));
		File f = new File("outline.gtl").getAbsoluteFile();
		GTLPreCompiler pc = new GTLPreCompiler();
		pc.parse(f, "DATA { int g; String[] names; }\n"
				+ "STRUCT P { int x; }\n"
				+ "STRUCT Q : P { Vector<P> list; P[] more; }\n"
				+ "// Starts the task\n"
				+ "// and more\n"
				+ "FUNCTION void init(int a) { int l; if (a == 1) { String k; } }\n"
				+ "#define M 5\n"
				+ "FUNCTION cycle() { int z; } // the loop\n"
				+ "FUNCTION broken(int n) { int w; w = ; short v; }\n");
		assertTrue(pc.isSucc());
		assertEquals("[g : int, names : String[]]", sorted(pc.getGlobalVars()));
		// Q lists the inherited x from P first, then its own members.
		assertEquals("[x : int, list : Vector<P>, more : P[]]", pc.findStruct("Q").members.toString());
		assertEquals("[P : STRUCT, Q : STRUCT]", sorted(pc.getStructs()));

		GTLPreCompiler.FunctionDef init = pc.findFunction("init");
		assertEquals("init(int a)", init.toString());
		// Locals declared in nested blocks, such as k, are collected too.
		assertEquals("[k : String, l : int]", sorted(init.localVariables.values().toArray()));
		assertEquals("Beep(int times)", pc.findFunction("Beep").toString());
		assertEquals(-1, pc.findFunction("Beep").id);
		assertEquals("[Beep, broken, cycle, init]", sorted(pc.getFunctions()).replaceAll("\\(.*?\\)", ""));
		// a body that doesn't parse still gives its parameters and declarations
		assertEquals("broken(int n)", pc.findFunction("broken").toString());
		assertEquals("[v : short, w : int]", sorted(pc.findFunction("broken").localVariables.values().toArray()));

		assertArrayEquals(new String[] { "M" }, pc.getMacros());
		assertEquals("5", pc.getMacroReplacement("M"));
		assertEquals(7, pc.getLineOfMacro("M"));

		// getComments takes a declaration's line and returns either the comment lines directly
		// above it, joined by newlines, or a trailing comment on the same line.
		assertEquals("// Starts the task\n// and more", pc.getComments(6));
		assertEquals("// the loop", pc.getComments(8));
		assertEquals("init", pc.findFunction(f, 7).name);
		assertEquals("cycle", pc.findFunction(f, 8).name);
		assertEquals(null, pc.findFunction(f, 5));
	}
}
