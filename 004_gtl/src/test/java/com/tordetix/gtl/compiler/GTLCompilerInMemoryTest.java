/*
 * Compiles GTL source straight to ETF bytes with GTLCompiler.compileInMemory, taking syscall
 * prototypes from a Properties table. The result is read back field by field with DataInputStream
 * to pin down the header, the string table and each function's bytecode. Other cases check the
 * CodeGenException for a missing VMI or an unknown symbol, and that the store after PauseUICycle
 * stays a separate instruction. The last case runs an instance compile, including the //#
 * preprocessor, against a device database written to a temporary folder.
 */
package com.tordetix.gtl.compiler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tordetix.gtl.codegen.CodeGenException;
import com.tordetix.gtl.etf.ETFFile;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GTLCompilerInMemoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Programs must define these five functions. In the first test they count, with init and
	 * event, as the 7 functions ahead of add, and leaving out destroy makes compilation fail.
	 */
	private static final String VMIS = "FUNCTION void cycle() {} FUNCTION void processPacket() {} FUNCTION void cycleUI() {}\n"
			+ "FUNCTION void paint() {} FUNCTION void destroy() {}\n";

	/**
	 * Keys are syscall ids in hex, and 0x10 and 0x13 show up as operands in the expected bytecode.
	 */
	private static Properties syscalls() {
		Properties p = new Properties();
		p.put("0x10", "void Print(String s)");
		p.put("0x11", "String IntToStr(int v)");
		p.put("0x12", "String String_Append(String a, String b)");
		p.put("0x13", "String String_AppendInt(String a, int b)");
		return p;
	}

	/**
	 * Reads one unsigned length byte and then that many UTF-16 chars; this is enough here because
	 * every string is shorter than 128 chars.
	 */
	private static String str(DataInputStream in) throws Exception {
		char[] data = new char[in.readUnsignedByte()];
		for (int i = 0; i < data.length; i++)
			data[i] = in.readChar();
		return new String(data);
	}

	/**
	 * Widens each byte to the range 0..255 so that expected bytecode can list values such as 128
	 * without casts.
	 */
	private static int[] unsigned(byte[] code) {
		int[] ret = new int[code.length];
		for (int i = 0; i < code.length; i++)
			ret[i] = code[i] & 0xFF;
		return ret;
	}

	@Test
	public void compilesFromSyscallProperties() throws Exception {
		String src = "VERSION 4;\nID 3;\nTASKNAME \"demo\";\n"
				+ "STRUCT Point { int x; int y; }\n"
				+ "DATA { int total; Point pt; }\n"
				+ "FUNCTION void init() {\n"
				+ "  pt = new Point();\n"
				+ "  pt.x = add(1, 2);\n"
				+ "  total = pt.x;\n"
				+ "  Print(\"total=\" + total);\n"
				+ "}\n"
				+ "FUNCTION int add(int a, int b) {\n"
				+ "  int s = a;\n"
				+ "  while (s < b) { s = s + 1; }\n"
				+ "  if (s == b) return s;\n"
				+ "  return a + b;\n"
				+ "}\n"
				+ VMIS + "FUNCTION void event() {}\n";
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(GTLCompiler.compileInMemory(src, syscalls())));

		// The low byte of the leading int carries VERSION 4.
		assertEquals(0x45474C04, in.readInt());
		assertEquals(0, in.readShort()); // not a library
		assertEquals(3, in.readShort());
		assertEquals(0, in.readInt());
		assertEquals(2, in.readShort()); // heap: total, pt
		assertEquals(3, in.readByte()); // int
		assertEquals(4, in.readByte()); // a struct reference
		assertEquals(0, in.readShort());
		assertEquals("demo", str(in));
		assertEquals("", str(in));
		// Skips the total length of the sections that follow.
		in.readInt();

		assertEquals(0x5354, in.readShort());
		assertEquals(1, in.readShort());
		in.readShort();
		assertEquals("total=", str(in));

		assertEquals(0x4354, in.readShort());
		assertEquals(8, in.readShort()); // the 7 VMIs, then add
		in.readInt();
		int[][] code = new int[8][];
		for (int i = 0; i < 8; i++) {
			// The VMIs are written with return type 12, and add with 3, int.
			assertEquals(i < 7 ? 12 : 3, in.readByte()); // return type
			byte[] params = new byte[in.readByte()];
			in.readFully(params);
			byte[] locals = new byte[in.readShort()];
			in.readFully(locals);
			if (i == 7) {
				assertArrayEquals(new byte[] { 3, 3 }, params);
				// add has a single local, s, because a and b are parameters.
				assertArrayEquals(new byte[] { 3 }, locals);
			}
			byte[] bytecode = new byte[in.readInt()];
			in.readFully(bytecode);
			code[i] = unsigned(bytecode);
		}
		assertArrayEquals(new int[] {
				37, 0, 2, 0, 1, // new Point: 2 members, type ID 1
				62, 0, 0, 0, 1, // pt =
				67, 1, 2, // push 1, push 2 (fused)
				36, 2, 0, 7, // add(): 2 arguments, function 7
				61, 0, 0, 0, 1, 42, 0, // pt.x =
				61, 0, 0, 0, 1, 43, 0, 62, 0, 0, 0, 0, // total = pt.x
				30, 0, 0, 61, 0, 0, 0, 0, 39, 0, 0x13, 2, 11, // "total=" + total: String_AppendInt
				39, 0, 0x10, 1, 12, // Print
				32 }, code[0]);
		// Jump operands are byte offsets inside the function. 34,0,37 lands on the if at offset
		// 37, which follows 10 + 13 + 14 bytes, and 33,0,10 loops back to the while test at offset
		// 10.
		assertArrayEquals(new int[] {
				27, 0, 0, 0, 0, 28, 0, 0, 0, 2, // int s = a
				66, 0, 0, 0, 2, 0, 0, 0, 1, 9, 34, 0, 37, // 10: while (s < b)
				25, 0, 0, 0, 2, 1, 28, 0, 0, 0, 2, 33, 0, 10, // s = s + 1 (fused), back to 10
				66, 0, 0, 0, 2, 0, 0, 0, 1, 7, 34, 0, 55, // 37: if (s == b)
				74, 0, 0, 0, 2, // return s (fused)
				66, 0, 0, 0, 0, 0, 0, 0, 1, 1, 54, // 55: return a + b
				32 }, code[7]);
		// An empty VMI body compiles to the single closing opcode 32.
		assertArrayEquals(new int[] { 32 }, code[1]);
	}

	@Test
	public void reportsMissingVmiAndUnknownSymbol() throws Exception {
		try {
			// destroy is dropped from the VMI list, and the message begins with the name of the
			// missing function.
			GTLCompiler.compileInMemory("FUNCTION init() {}\n" + VMIS.replace("FUNCTION void destroy() {}", ""), syscalls());
			fail();
		} catch (CodeGenException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("destroy"));
		}
		try {
			GTLCompiler.compileInMemory("FUNCTION init() {\n  x = 1;\n}\n" + VMIS, syscalls());
			fail();
		} catch (CodeGenException e) {
			assertEquals("Symbol not found: x", e.getMessage());
			assertEquals(2, e.getLineNum());
		}
	}

	@Test
	public void keepsTheStoreAfterPauseUICycleApart() throws Exception {
		Properties p = syscalls();
		p.put("Pause", "int PauseUICycle()"); // no numeric id: temporary id 0x8000
		p.put("0x20", "int Random(int n)");
		byte[] etf = GTLCompiler.compileInMemory("VERSION 1;\nFUNCTION init() { int r; r = PauseUICycle(); r = Random(r); }\n" + VMIS, p);
		// The whole ETF is searched as text because only the instruction sequence matters here,
		// not where it sits in the file.
		String code = java.util.Arrays.toString(unsigned(etf));
		// 39 then 28 stays two instructions for the pause; an ordinary syscall is fused into 70
		assertTrue(code, code.contains("39, 128, 0, 0, 1, 28, 0, 0, 0, 0, 27, 0, 0, 0, 0, 70, 0, 32, 1, 1, 0, 0, 0, 0, 32"));
	}

	@Test
	public void compilesThroughAnInstanceWithThePreprocessor() throws Exception {
		File home = tmp.newFolder("polish");
		FileOutputStream fos = new FileOutputStream(new File(home, "devices.xml"));
		fos.write("<devices><device><identifier>Generic/Test</identifier></device></devices>".getBytes("UTF-8"));
		fos.close();
		// The device identifier must match one in devices.xml, and D becomes the suffix of output
		// names.
		GTLCompiler compiler = new GTLCompiler(home.getPath(), "D", "Generic/Test", null);
		// The #define is applied as a macro and the //#if takes the Generic branch, so the stored
		// value is 7, not 1.
		ETFFile etf = compiler.compileInMemory("#define LIMIT 7\n"
				+ "DATA { int g; }\n"
				+ "FUNCTION init() {\n"
				+ "//#if polish.vendor == Generic\n"
				+ "  g = LIMIT;\n"
				+ "//#else\n"
				+ "  g = 1;\n"
				+ "//#endif\n"
				+ "}\n" + VMIS);
		// Without VERSION or TASKNAME the file gets version 0 and an empty name, and its six
		// functions are init plus the five VMIs.
		assertEquals(0, etf.languageVersion);
		assertEquals("", etf.taskName);
		assertEquals(6, etf.functions.length);
		assertArrayEquals(new byte[] { 53, 7, 62, 0, 0, 0, 0, 32 }, etf.functions[0].bytecode);
	}
}
