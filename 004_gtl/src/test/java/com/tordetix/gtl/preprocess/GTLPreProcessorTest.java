/*
 * Tests the GTL preprocessor's two passes. processWithoutMacro expands #include and #library into
 * an array of lines and keeps a map from each output line back to its source file and line.
 * processMacro or processInMemory then substitutes #define macros. Sources are written into a
 * temporary folder so relative names resolve beside them.
 */
package com.tordetix.gtl.preprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GTLPreProcessorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Encodes as GBK, so the Chinese comment read back into lines[2] matches only if the
	 * preprocessor decodes sources as GBK too.
	 */
	private File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		FileOutputStream fos = new FileOutputStream(f);
		fos.write(text.getBytes("GBK"));
		fos.close();
		return f;
	}

	@Test
	public void includesAndLibrariesMapLinesBack() throws Exception {
		File inc = write("inc.gtl", "// 注释\nSTRUCT S { int a; }");
		write("lib.gtl", "LIBRARY;");
		File main = write("main.gtl", "VERSION 1;\n#include \"inc.gtl\"\n#library \"lib\"\nDATA { int g; }\n#include \"inc.gtl\"\n");
		GTLPreProcessor pp = new GTLPreProcessor(null, false);
		// Expected output order: VERSION, blank include, inc.gtl's comment and STRUCT, blank
		// #library, DATA, blank repeated include.
		String[] lines = pp.processWithoutMacro(main);

		assertEquals("", lines[1]); // the #include line is blanked, the file follows it
		assertEquals("// 注释", lines[2]);
		assertEquals("", lines[4]);
		assertEquals("DATA { int g; }", lines[5]);
		assertEquals(inc, pp.getFileOfLine(4));
		assertEquals(2, pp.getLineOfLine(4));
		assertEquals(main, pp.getFileOfLine(6));
		assertEquals(4, pp.getLineOfLine(6));
		assertEquals("", lines[6]); // included once only
		assertEquals(main, pp.getFileOfLine(0));
		assertEquals(0, pp.getLineOfLine(0));
		assertEquals(1, pp.getLibraries().size());
		// The bare name lib gains the .gtl extension, resolves beside main.gtl and is recorded
		// rather than inlined.
		assertEquals(new File(tmp.getRoot(), "lib.gtl").getAbsoluteFile(), pp.getLibraries().get(0));

		String text = pp.processMacro(lines);
		GTLPreProcessor.LineInfo info = pp.getLineInfoList().get(5);
		assertTrue(text.startsWith("DATA", info.startPos));
		assertEquals(new File(tmp.getRoot(), "x_D.etd").getAbsoluteFile(), GTLPreProcessor.resolveFile(main, "x_D.etd"));
		// A file without a parent directory resolves names against the working directory.
		assertEquals(new File("y.etd").getAbsoluteFile(), GTLPreProcessor.resolveFile(new File("x.gtl"), "y.etd"));

		try {
			new GTLPreProcessor(null, false).processWithoutMacro(write("bad.gtl", "\n\n#include \"none.gtl\""));
			fail();
		} catch (PreProcessorException e) {
			// The failing include is on the third line, so error messages count lines from one.
			assertTrue(e.getMessage(), e.getMessage().contains("line 3"));
		}
	}

	@Test
	public void macrosKeepLinesAndSkipStringsAndComments() throws Exception {
		GTLPreProcessor pp = new GTLPreProcessor(null, false);
		String text = pp.processInMemory("#define MAX 10\n#define TWICE MAX + MAX\nx = TWICE; // MAX\ns = \"MAX\"; MAXIMUM = MAX;");
		// Both #define lines become empty so later lines keep their numbers. TWICE expands through
		// MAX, while the comment, the string literal and the longer name MAXIMUM stay untouched.
		assertEquals("\n\nx = 10 + 10; // MAX\ns = \"MAX\"; MAXIMUM = 10;", text);
		Map<String, Integer> lines = new HashMap<String, Integer>();
		Map<String, String> texts = new HashMap<String, String>();
		pp.getMacros(lines, texts);
		// Each macro is reported with its one-based definition line and fully expanded text.
		assertEquals(Integer.valueOf(2), lines.get("TWICE"));
		assertEquals("10 + 10", texts.get("TWICE"));
		String[] code = pp.getSourceCode(false);
		// Without comments the line keeps the space before //, and the commented form only adds
		// text after it.
		assertEquals("x = 10 + 10; ", code[2]);
		assertTrue(pp.getSourceCode(true)[2].startsWith(code[2]));
	}
}
