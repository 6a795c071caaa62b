/*
 * Builds ETFFile objects by hand, saves them with ETFUtil.save and reads the bytes back in order
 * to pin down the layout: a header, a total length, then tagged sections that each carry a tag, a
 * count and a byte size. A version 4 file has every section. A version 0 file drops the heap types
 * and every section except code, and its functions carry no parameter list and no local types.
 */
package com.tordetix.gtl.etf;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import org.junit.Test;

public class ETFUtilTest {

	/**
	 * The length is one byte, or, when the high bit is set, 15 bits over two bytes; a 200-char
	 * text takes the second form because 200 > 127.
	 */
	private static String str(DataInputStream in) throws Exception {
		int len = in.readUnsignedByte();
		if ((len & 0x80) != 0)
			len = ((len & 0x7F) << 8) | in.readUnsignedByte();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < len; i++)
			buf.append(in.readChar());
		return buf.toString();
	}

	/**
	 * localVariables is kept equal to the length of localVarTypes.
	 */
	private static ETFFunction function(int ret, byte[] params, byte[] locals, byte[] code) {
		ETFFunction f = new ETFFunction();
		f.returnType = (byte) ret;
		f.paramTypes = params;
		f.localVariables = (short) locals.length;
		f.localVarTypes = locals;
		f.bytecode = code;
		return f;
	}

	@Test
	public void savesEverySectionOfVersion4() throws Exception {
		ETFFile etf = new ETFFile();
		etf.languageVersion = 4;
		etf.fileVersion = 1;
		etf.taskID = 7;
		etf.heapSize = 2;
		etf.heapDataType = new byte[] { 3, 11 };
		etf.taskAttr = 5;
		etf.taskName = "demo";
		char[] longDesc = new char[200];
		java.util.Arrays.fill(longDesc, 'd');
		etf.taskDesc = new String(longDesc);
		etf.stringTable = new String[] { "hi", "\u4e2d" };
		etf.functions = new ETFFunction[] { function(12, new byte[] { 3, 11 }, new byte[] { 4 }, new byte[] { 32 }) };
		etf.callbacks = new Hashtable();
		etf.callbacks.put("cb", new Short((short) 6));
		etf.libraries = new String[] { "lib" };
		ETFStruct st = new ETFStruct();
		st.typeID = 9;
		st.memberCount = 2;
		st.memberTypes = new byte[] { 3, 4 };
		etf.structs = new ETFStruct[] { st };
		etf.unresolvedSyscalls = new String[] { "Foo" };

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ETFUtil.save(etf, bos);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bos.toByteArray()));

		assertEquals(0x45474C04, in.readInt());
		assertEquals(1, in.readShort());
		assertEquals(7, in.readShort());
		assertEquals(0, in.readInt());
		assertEquals(2, in.readShort());
		assertEquals(3, in.readByte());
		assertEquals(11, in.readByte());
		assertEquals(5, in.readShort());
		assertEquals("demo", str(in));
		assertEquals(etf.taskDesc, str(in)); // 200 chars: two-byte length
		// The total counts every byte that comes after it, so it equals what is left in the
		// stream.
		int total = in.readInt();
		assertEquals(total, in.available());

		assertEquals(0x5354, in.readShort()); // ST
		assertEquals(2, in.readShort());
		// A section's size covers only its entries: "hi" is 1 length byte plus 2 chars of 2 bytes,
		// which is 5, and the single CJK char is 3.
		assertEquals(5 + 3, in.readShort());
		assertEquals("hi", str(in));
		assertEquals("\u4e2d", str(in));

		assertEquals(0x4354, in.readShort()); // CT
		assertEquals(1, in.readShort());
		// Return 1, parameter count 1, two parameter types 2, local count 2, one local type 1,
		// code length 4 and code 1 add up to 12.
		assertEquals(1 + 1 + 2 + 2 + 1 + 4 + 1, in.readInt());
		assertEquals(12, in.readByte());
		assertEquals(2, in.readByte());
		assertEquals(3, in.readByte());
		assertEquals(11, in.readByte());
		assertEquals(1, in.readShort());
		assertEquals(4, in.readByte());
		assertEquals(1, in.readInt());
		assertEquals(32, in.readByte());

		assertEquals(0x4342, in.readShort()); // CB
		assertEquals(1, in.readShort());
		assertEquals(5 + 2, in.readShort());
		assertEquals("cb", str(in));
		assertEquals(6, in.readShort());

		assertEquals(0x4C42, in.readShort()); // LB
		assertEquals(1, in.readShort());
		assertEquals(7, in.readShort());
		assertEquals("lib", str(in));

		assertEquals(0x5344, in.readShort()); // SD
		assertEquals(1, in.readShort());
		assertEquals(8, in.readShort());
		assertEquals(9, in.readInt());
		assertEquals(2, in.readShort());
		assertEquals(3, in.readByte());
		assertEquals(4, in.readByte());

		assertEquals(0x5553, in.readShort()); // US
		assertEquals(1, in.readShort());
		assertEquals(5, in.readShort());
		// Unresolved syscall names use a two-byte length with modified UTF-8, readable with
		// readUTF, unlike the other strings.
		assertEquals("Foo", in.readUTF());
		assertEquals(0, in.available());
	}

	@Test
	public void version0HasOnlyHeaderAndCode() throws Exception {
		ETFFile etf = new ETFFile();
		etf.heapSize = 3;
		etf.functions = new ETFFunction[] { function(0, new byte[0], new byte[] { 3, 3 }, new byte[] { 32 }) };
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ETFUtil.save(etf, bos);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bos.toByteArray()));
		assertEquals(0x45474C00, in.readInt());
		in.readShort();
		in.readShort();
		in.readInt();
		assertEquals(3, in.readShort()); // no heap types before version 4
		assertEquals(0, in.readShort());
		assertEquals("", str(in));
		assertEquals("", str(in));
		assertEquals(8 + 7 + 1, in.readInt()); // no string table when empty, no CB/LB/SD/US
		assertEquals(0x4354, in.readShort());
		assertEquals(1, in.readShort());
		// Without parameter or local types the function is return byte 1 + local count 2 + code
		// length 4 + code 1 = 8.
		assertEquals(8, in.readInt());
		assertEquals(0, in.readByte()); // no return type
		assertEquals(2, in.readShort()); // locals, without their types
		assertEquals(1, in.readInt());
		assertEquals(32, in.readByte());
		assertEquals(0, in.available());
	}
}
