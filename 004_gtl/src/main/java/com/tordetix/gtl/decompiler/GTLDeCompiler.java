package com.tordetix.gtl.decompiler;

import com.tordetix.gtl.codegen.GTLProgGenerator;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

/**
 * Reads a compiled program back: the gzipped ETF (header, libraries and a listing of its code)
 * and the .etd written next to it (globals, functions, structs and the main source file).
 */
public class GTLDeCompiler {

	/**
	 * EOFException is caught before IOException so that a short file is reported as truncated.
	 * Other read errors are rewrapped with the file name; an error from close in the finally block
	 * still escapes as a plain IOException.
	 */
	public ETFDebugInfo decompile(File etfFile) throws DecompileException, IOException {
		ETFDebugInfo info = new ETFDebugInfo();
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new GZIPInputStream(new BufferedInputStream(new FileInputStream(etfFile))));
			readETF(dis, info);
		} catch (EOFException e) {
			throw new DecompileException(etfFile.getName() + ": truncated ETF");
		} catch (IOException e) {
			throw new DecompileException(etfFile.getName() + ": " + e.getMessage());
		} finally {
			if (dis != null)
				dis.close();
		}

		// The .etd is opened only after the ETF has been read in full; a missing .etd fails in the
		// FileInputStream constructor and is reported under its own name.
		File etdFile = getETDFile(etfFile);
		dis = null;
		try {
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream(etdFile)));
			readETD(dis, info);
		} catch (EOFException e) {
			throw new DecompileException(etdFile.getName() + ": truncated debug info");
		} catch (IOException e) {
			throw new DecompileException(etdFile.getName() + ": " + e.getMessage());
		} finally {
			if (dis != null)
				dis.close();
		}
		return info;
	}

	/**
	 * The digest stored first in an .etd, or null when the file is missing or unreadable.
	 */
	public static String readDigest(File etdFile) {
		if (etdFile == null || !etdFile.isFile())
			return null;
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new FileInputStream(etdFile));
			return readUTF(dis);
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (dis != null)
					dis.close();
			} catch (IOException e) {
			}
		}
	}

	// a.etf.gz -> a.etd
	private static File getETDFile(File etfFile) {
		String name = etfFile.getName();
		// For example, "game.etf.gz" becomes "game.etd", while a name without that suffix keeps
		// its whole name, so "x.bin" becomes "x.bin.etd".
		if (name.endsWith(".etf.gz"))
			name = name.substring(0, name.length() - ".etf.gz".length());
		return new File(etfFile.getParentFile(), name + ".etd");
	}

	private void readETF(DataInputStream dis, ETFDebugInfo info) throws IOException, DecompileException {
		int magic = dis.readInt();
		// The top three bytes must match the fixed value and the low byte is the language version,
		// so magic 0x45474C04 gives version 4.
		if ((magic & 0xFFFFFF00) != 0x45474C00)
			throw new DecompileException("not an ETF file");
		int version = magic & 0xFF;
		StringBuffer asm = new StringBuffer();
		info.fileVersion = dis.readShort();
		info.taskID = dis.readShort();
		dis.readInt(); // modify time
		int heapSize = dis.readShort();
		// Only version 4 and later store one type byte per heap slot here; older files go straight
		// to the attribute.
		if (version >= 4)
			dis.readFully(new byte[heapSize]);
		dis.readShort(); // attribute
		info.taskName = readUTF16(dis);
		readUTF16(dis); // description
		asm.append("VERSION " + version + " FILE " + info.fileVersion + " ID " + info.taskID + " HEAP " + heapSize + "\n");
		info.libraries = new String[0];

		// left counts the section bytes still unread. Each section header is 6 bytes (tag, count,
		// short length), or 8 for CT, whose length is an int, so an ST section with length 20
		// takes away 26. The known sections are read by count, not by length.
		int left = dis.readInt();
		while (left > 0) {
			int tag = dis.readShort();
			int count = dis.readShort() & 0xFFFF;
			int len = (tag == 0x4354) ? dis.readInt() : (dis.readShort() & 0xFFFF);
			left -= (tag == 0x4354 ? 8 : 6) + len;
			switch (tag) {
			case 0x5354: // ST
				for (int i = 0; i < count; i++)
					asm.append("string " + i + " \"" + readUTF16(dis) + "\"\n");
				break;
			case 0x4354: // CT
				for (int i = 0; i < count; i++)
					readFunction(dis, version, i, asm);
				break;
			case 0x4342: // CB
				for (int i = 0; i < count; i++) {
					String name = readUTF16(dis);
					asm.append("callback " + name + " " + dis.readShort() + "\n");
				}
				break;
			case 0x4C42: // LB
				info.libraries = new String[count];
				for (int i = 0; i < count; i++) {
					info.libraries[i] = readUTF16(dis);
					asm.append("library " + info.libraries[i] + "\n");
				}
				break;
			case 0x5553: // US
				for (int i = 0; i < count; i++)
					asm.append("syscall " + i + " " + dis.readUTF() + "\n");
				break;
			// Unknown tags are consumed by their declared length, which keeps the stream aligned
			// for the next section.
			default: // SD and anything else: listed as raw bytes
				byte[] data = new byte[len];
				dis.readFully(data);
				asm.append("section " + Integer.toHexString(tag) + " " + toHex(data, 0, len) + "\n");
				break;
			}
		}
		info.asmContent = asm.toString();
	}

	private void readFunction(DataInputStream dis, int version, int id, StringBuffer asm) throws IOException {
		asm.append("function " + id);
		// Version 4 adds a return-type byte before the parameters and one type byte per local
		// after the local count.
		if (version >= 4)
			asm.append(" ret " + dis.readByte());
		int argc = dis.readByte() & 0xFF;
		byte[] params = new byte[argc];
		dis.readFully(params);
		int locals = dis.readShort();
		asm.append(" params " + toHex(params, 0, argc) + " locals " + locals);
		if (version >= 4) {
			byte[] types = new byte[locals];
			dis.readFully(types);
			asm.append(" " + toHex(types, 0, locals));
		}
		asm.append("\n");
		byte[] code = new byte[dis.readInt()];
		dis.readFully(code);
		for (int eip = 0; eip < code.length; ) {
			// Instruction boundaries come from GTLProgGenerator.getNextEIP and are clamped to the
			// code length, so a last instruction that claims more bytes than remain is listed with
			// only what is there. For example, PUSH_INT 10 lists as "0: 29 0000000a".
			int next = Math.min(GTLProgGenerator.getNextEIP(code, eip), code.length);
			asm.append("  " + eip + ": " + (code[eip] & 0xFF) + " " + toHex(code, eip + 1, next - eip - 1) + "\n");
			eip = next;
		}
	}

	private void readETD(DataInputStream dis, ETFDebugInfo info) throws IOException {
		readUTF(dis); // digest
		int n = dis.readInt();
		// Each line number table is an int entry count followed by that many 2-byte entries, and
		// all of them are skipped.
		for (int i = 0; i < n; i++) // line number tables
			dis.readFully(new byte[dis.readInt() * 2]);

		info.globalVariables = new HashMap<String, ETFDebugInfo.VariableDef>();
		n = dis.readInt();
		for (int i = 0; i < n; i++) {
			ETFDebugInfo.VariableDef var = readVariable(dis);
			// Entries are keyed by name, so a repeated name keeps only the last entry read; this
			// also holds for locals, functions and structs.
			info.globalVariables.put(var.name, var);
		}

		info.userFunctions = new HashMap<String, ETFDebugInfo.FunctionDef>();
		n = dis.readInt();
		for (int i = 0; i < n; i++) {
			ETFDebugInfo.FunctionDef func = new ETFDebugInfo.FunctionDef();
			func.id = dis.readInt();
			func.name = readUTF(dis);
			func.returnType = dis.readInt();
			func.params = new ArrayList<ETFDebugInfo.VariableDef>();
			int m = dis.readInt();
			for (int j = 0; j < m; j++)
				func.params.add(readVariable(dis));
			func.localVariables = new HashMap<String, ETFDebugInfo.VariableDef>();
			m = dis.readInt();
			for (int j = 0; j < m; j++) {
				ETFDebugInfo.VariableDef var = readVariable(dis);
				func.localVariables.put(var.name, var);
			}
			info.userFunctions.put(func.name, func);
		}

		info.structDefs = new HashMap<String, ETFDebugInfo.StructDef>();
		n = dis.readInt();
		for (int i = 0; i < n; i++) {
			ETFDebugInfo.StructDef sd = new ETFDebugInfo.StructDef();
			sd.name = readUTF(dis);
			// An empty parent name is stored as null, the same as a struct without a parent.
			sd.parentName = emptyToNull(readUTF(dis));
			sd.typeID = dis.readInt();
			sd.members = new ArrayList<ETFDebugInfo.VariableDef>();
			int m = dis.readInt();
			for (int j = 0; j < m; j++)
				sd.members.add(readVariable(dis));
			info.structDefs.put(sd.name, sd);
		}

		info.mainFile = readUTF(dis);
	}

	private static ETFDebugInfo.VariableDef readVariable(DataInputStream dis) throws IOException {
		ETFDebugInfo.VariableDef var = new ETFDebugInfo.VariableDef();
		var.type = dis.readInt();
		var.name = readUTF(dis);
		var.typeName = emptyToNull(readUTF(dis));
		var.functionID = dis.readInt();
		var.address = dis.readInt();
		return var;
	}

	private static String emptyToNull(String s) {
		return s.length() == 0 ? null : s;
	}

	// The LongUTFDataOutputStream format: int byte count, UTF-8 bytes.
	private static String readUTF(DataInputStream dis) throws IOException {
		int len = dis.readInt();
		// A negative length is rejected before the array is allocated.
		if (len < 0)
			throw new IOException("bad string length " + len);
		byte[] data = new byte[len];
		dis.readFully(data);
		return new String(data, "UTF-8");
	}

	// The ETF string format: 1-byte char count, or 2 bytes with 0x8000 set; UTF-16 chars.
	private static String readUTF16(DataInputStream dis) throws IOException {
		// For example, a first byte of 0x05 means 5 chars, while 0x81 followed by 0x02 means (0x01
		// << 8) | 0x02 = 258 chars, so the largest count is 0x7FFF.
		int len = dis.readUnsignedByte();
		if ((len & 0x80) != 0)
			len = ((len & 0x7F) << 8) | dis.readUnsignedByte();
		char[] data = new char[len];
		for (int i = 0; i < len; i++)
			data[i] = dis.readChar();
		return new String(data);
	}

	private static String toHex(byte[] data, int off, int len) {
		StringBuffer buf = new StringBuffer();
		// Each byte becomes two lowercase digits, so -1 gives "ff". The data.length bound cuts off
		// a range that runs past the end of the array.
		for (int i = off; i < off + len && i < data.length; i++) {
			buf.append(Character.forDigit((data[i] >> 4) & 0xF, 16));
			buf.append(Character.forDigit(data[i] & 0xF, 16));
		}
		return buf.toString();
	}
}
