package com.tordetix.gtl.compiler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tordetix.gtl.codegen.CodeGenException;
import com.tordetix.gtl.codegen.syscall.SystemFunctionManager;
import com.tordetix.gtl.decompiler.ETFDebugInfo;
import com.tordetix.gtl.decompiler.GTLDeCompiler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GTLCompilerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String VMIS = "FUNCTION cycle() {} FUNCTION processPacket() {} FUNCTION cycleUI() {}\n"
			+ "FUNCTION paint() {} FUNCTION destroy() {}\n";

	private File home;
	private File src;
	private File out;
	private GTLCompiler compiler;

	private static void write(File f, String text) throws IOException {
		FileOutputStream fos = new FileOutputStream(f);
		fos.write(text.getBytes("GBK"));
		fos.close();
	}

	/**
	 * Reads a whole file as GBK text; the tests use it for the library's .info id map.
	 */
	private static String read(File f) throws IOException {
		FileInputStream fis = new FileInputStream(f);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = fis.read(buf)) > 0)
			bos.write(buf, 0, n);
		fis.close();
		return new String(bos.toByteArray(), "GBK");
	}

	@Before
	public void setUp() throws Exception {
		home = tmp.newFolder("polish");
		write(new File(home, "devices.xml"), "<devices><device><identifier>Generic/Test</identifier></device></devices>");
		src = tmp.newFolder("src");
		out = tmp.newFolder("out");
		File sys = new File(src, "syscalls.txt");
		write(sys, "# prints\n0x10=void Print(String s)\n0x11=String IntToStr(int v)\n");
		SystemFunctionManager.configure(new File[] { sys });
		// D becomes the suffix in every output name, so hello.gtl compiles to hello_D.etf.gz.
		compiler = new GTLCompiler(home.getPath(), "D", "Generic/Test", null);
		compiler.setTargetPath(out);
	}

	@After
	public void tearDown() {
		SystemFunctionManager.configure(new File[0]);
	}

	@Test
	public void compilesAFileAndSkipsItWhenUnchanged() throws Exception {
		try {
			// An identifier missing from devices.xml makes the constructor throw, with a fixed
			// message that names the identifier.
			new GTLCompiler(home.getPath(), "D", "No/Such", null);
			fail();
		} catch (Exception e) {
			assertEquals("\u672a\u627e\u5230\u673a\u578bNo/Such\u3002", e.getMessage());
		}
		File hello = new File(src, "hello.gtl");
		write(hello, "DATA { String s; }\nFUNCTION init() { s = IntToStr(twice(1)); Print(s); }\n"
				+ "FUNCTION unused() {}\nFUNCTION twice(int v) { return v + v; }\n" + VMIS);

		File etf = compiler.compile(hello.getPath(), false);
		assertEquals(new File(out, "hello_D.etf.gz"), etf);
		assertFalse(compiler.isIgnored());
		DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(etf)));
		// The source has no VERSION, so the low byte of the leading int is 0.
		assertEquals(0x45474C00, in.readInt());
		in.close();
		File etd = new File(out, "hello_D.etd");
		assertTrue(etd.isFile());

		ETFDebugInfo info = new GTLDeCompiler().decompile(etf);
		assertEquals("hello", info.taskName);
		assertEquals(hello.getAbsolutePath(), info.mainFile);
		assertEquals(11, info.globalVariables.get("s").type);
		// The seven kept functions are init, the five VMIs and twice.
		assertEquals(7, info.userFunctions.size());
		// unused is dropped, so twice moves from 7 to 6
		assertEquals(6, info.userFunctions.get("twice").id);
		// A parameter records the id of the function it belongs to.
		assertEquals(6, info.userFunctions.get("twice").params.get(0).functionID);
		assertEquals(info.asmContent, new GTLDeCompiler().decompile(etf).asmContent);
		// readDigest returns null for a missing .etd file rather than throwing.
		assertEquals(null, GTLDeCompiler.readDigest(new File(out, "none.etd")));

		// Backdating the output shows that the next compile writes nothing: for an unchanged
		// source isIgnored turns true and the timestamp stays put.
		etf.setLastModified(1000000000L);
		assertEquals(etf, compiler.compile(hello.getPath(), false));
		assertTrue(compiler.isIgnored());
		assertEquals(1000000000L, etf.lastModified());

		// Passing true compiles even though nothing changed, so the timestamp moves.
		assertEquals(etf, compiler.compile(hello.getPath(), true));
		assertFalse(compiler.isIgnored());
		assertNotEquals(1000000000L, etf.lastModified());
	}

	@Test
	public void linksALibraryAndKeepsItsFunctionIds() throws Exception {
		// LIBRARY and ID 5 make this a library. Compiling main also builds it, writing lib_D.info,
		// a map from function id to name, and lib_D.etf.gz.
		File lib = new File(src, "lib.gtl");
		write(lib, "VERSION 1;\nLIBRARY;\nID 5;\n"
				+ "FUNCTION add(int a, int b) { return a + b; }\n"
				+ "FUNCTION twice(int a) { return add(a, a); }\n");
		File main = new File(src, "main.gtl");
		write(main, "#library \"lib\"\nVERSION 1;\nDATA { int g; }\nFUNCTION init() { g = twice(2); }\n" + VMIS);

		File etf = compiler.compile(main.getPath(), false);
		// On the first build, ids follow source order: add is 0 and twice is 1.
		assertEquals("0=add\n1=twice\n", read(new File(out, "lib_D.info")).replace("\r", ""));
		assertTrue(new File(out, "lib_D.etf.gz").isFile());
		ETFDebugInfo info = new GTLDeCompiler().decompile(etf);
		assertArrayEquals(new String[] { "lib" }, info.libraries);
		// one argument, then twice: function 1 of the first library, 0x1001
		assertTrue(info.asmContent, info.asmContent.contains(": 36 011001\n"));

		// a new function first in the source: the old ones keep their ids
		write(lib, "VERSION 1;\nLIBRARY;\nID 5;\n"
				+ "FUNCTION zero() { return 0; }\n"
				+ "FUNCTION add(int a, int b) { return a + b; }\n"
				+ "FUNCTION twice(int a) { return add(a, a); }\n");
		compiler.compile(main.getPath(), false);
		// The .info map carries the old ids over, so zero takes the next free id, 2, instead of 0,
		// and the call in main still reads 011001.
		assertEquals("0=add\n1=twice\n2=zero\n", read(new File(out, "lib_D.info")).replace("\r", ""));
		info = new GTLDeCompiler().decompile(etf);
		assertTrue(info.asmContent, info.asmContent.contains(": 36 011001\n"));
		ETFDebugInfo libInfo = new GTLDeCompiler().decompile(new File(out, "lib_D.etf.gz"));
		assertEquals(1, libInfo.fileVersion);
		// b, the second parameter of add, belongs to function 0.
		assertEquals(0, libInfo.userFunctions.get("add").params.get(1).functionID);
	}

	@Test
	public void skipsAFileOutsideTheRevisionLimit() throws Exception {
		File plain = new File(src, "plain.gtl");
		write(plain, "FUNCTION init() {}\n" + VMIS);
		File limited = new File(src, "limited.gtl");
		write(limited, "//#define LimitFound=true\nFUNCTION init() {}\n" + VMIS);
		// With a revision limit set, only a source that defines LimitFound compiles; plain returns
		// null and writes no output.
		compiler.addLimitRevision("7");
		assertNull(compiler.compile(plain.getPath(), false));
		assertFalse(new File(out, "plain_D.etf.gz").exists());
		assertEquals(new File(out, "limited_D.etf.gz"), compiler.compile(limited.getPath(), false));
	}

	@Test
	public void reportsErrorsAgainstTheOriginalFileAndLine() throws Exception {
		File part = new File(src, "part.gtl");
		write(part, "FUNCTION helper() {\n  int x = ;\n}\n");
		File main = new File(src, "main.gtl");
		write(main, "#include \"part.gtl\"\nFUNCTION init() {}\n" + VMIS);
		try {
			compiler.compile(main.getPath(), false);
			fail();
		} catch (CodeGenException e) {
			assertEquals(2, e.getLineNum());
			assertTrue(e.getMessage(), e.getMessage().contains("\u6587\u4ef6\uff1a" + part.getAbsolutePath() + ", \u7b2c2\u884c"));
		}
		write(part, "\n");
		write(main, "#include \"part.gtl\"\n\nFUNCTION init() {\n  y = 1;\n}\n" + VMIS);
		try {
			compiler.compile(main.getPath(), false);
			fail();
		} catch (CodeGenException e) {
			assertEquals(4, e.getLineNum());
			assertTrue(e.getMessage(), e.getMessage().startsWith("Symbol not found: y\n\u6587\u4ef6\uff1a" + main.getAbsolutePath() + ", \u7b2c4\u884c"));
		}
	}
}
