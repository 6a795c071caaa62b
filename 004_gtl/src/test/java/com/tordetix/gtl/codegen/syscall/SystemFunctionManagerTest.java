/*
 * Checks that SystemFunctionManager, configured with a list of prototype files, turns each
 * key=signature line into a SystemFunctionPrototype. Each prototype carries its id, return and
 * parameter types, parameter names, the comment block above it, its source file and its line. The
 * test also checks that a background watcher reloads a file after its timestamp changes. The
 * manager's state is static, so the @After hook configures an empty file list to keep one test's
 * prototypes out of another.
 */
package com.tordetix.gtl.codegen.syscall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SystemFunctionManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void forgetFiles() {
		SystemFunctionManager.configure(new File[0]);
	}

	private static void write(File f, String text) throws IOException {
		FileOutputStream fos = new FileOutputStream(f);
		fos.write(text.getBytes("GBK"));
		fos.close();
	}

	@Test
	public void loadsTwoPrototypeFilesAndSeesAnEdit() throws Exception {
		File a = tmp.newFile("sys.txt");
		File b = tmp.newFile("ext.txt");
		write(a, "# Prints a line\n# to the console\n0x10=void Print(String s)\n\n# unrelated\n\n17=int Add(int a, int b)\n");
		// Join has a non-numeric key and 0xZ1 is malformed hex; both entries still load.
		write(b, "Join=String Join(String[] parts, byte sep)\n0xZ1=void Bad(int x)\n");
		SystemFunctionManager.configure(new File[] { a, b });

		String[] names = SystemFunctionManager.getAllFunctionNames();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "Add", "Bad", "Join", "Print" }, names);
		assertEquals(4, SystemFunctionManager.getAllFunctions().size());

		SystemFunctionPrototype print = SystemFunctionManager.getFunction("Print");
		assertEquals(0x10, print.id);
		// As the asserts show, the return type -1 stands for void, 11 for String and 3 for int.
		assertEquals(-1, print.returnType);
		assertArrayEquals(new int[] { 11 }, print.paramTypes);
		assertEquals("# Prints a line\n# to the console", print.comments);
		assertEquals(a, print.srcFile);
		assertEquals(3, print.lineNumber);

		SystemFunctionPrototype add = SystemFunctionManager.getFunction("Add");
		assertEquals(17, add.id);
		assertEquals(3, add.returnType);
		assertArrayEquals(new int[] { 3, 3 }, add.paramTypes);
		assertArrayEquals(new String[] { "a", "b" }, add.paramNames);
		assertEquals("", add.comments);

		SystemFunctionPrototype join = SystemFunctionManager.getFunction("Join");
		assertEquals(-1, join.id);
		assertEquals(11, join.returnType);
		// An array parameter adds 16 to its element type, so String[] is 11 + 16 = 27, while byte
		// is 1.
		assertArrayEquals(new int[] { 11 + 16, 1 }, join.paramTypes);
		// a malformed hex key keeps its entry, like a malformed decimal one
		assertEquals(-1, SystemFunctionManager.getFunction("Bad").id);

		// the watcher polls every 3 s and reloads on a changed timestamp
		write(b, "# new\n0x20=short Join2(short x)\n");
		// Moving the timestamp 5 s forward makes the change visible even if the rewrite lands in
		// the same clock tick as the first write.
		b.setLastModified(b.lastModified() + 5000);
		// Waits up to 10 s, a little over three poll periods, for the reload to happen.
		long until = System.currentTimeMillis() + 10000;
		while (SystemFunctionManager.getFunction("Join2") == null && System.currentTimeMillis() < until)
			Thread.sleep(100);
		SystemFunctionPrototype join2 = SystemFunctionManager.getFunction("Join2");
		assertNotNull(join2);
		assertEquals(0x20, join2.id);
		assertEquals(2, join2.returnType);
		assertEquals("# new", join2.comments);
		// The reload replaces all of b's entries, so Join is gone, while Print from file a stays.
		assertNull(SystemFunctionManager.getFunction("Join"));
		assertNotNull(SystemFunctionManager.getFunction("Print"));
	}
}
