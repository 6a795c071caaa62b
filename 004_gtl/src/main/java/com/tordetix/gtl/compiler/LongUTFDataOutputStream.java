package com.tordetix.gtl.compiler;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes big-endian data like DataOutputStream, except that writeUTF takes strings of any
 * length: an int byte count followed by the UTF-8 bytes. Nothing is buffered here.
 * GTLDeCompiler reads the format back.
 */
public class LongUTFDataOutputStream extends FilterOutputStream {
	private DataOutputStream dos;

	public LongUTFDataOutputStream(OutputStream out) {
		super(out);
		dos = new DataOutputStream(out);
	}

	public void writeUTF(String str) throws IOException {
		byte[] data = str.getBytes("UTF-8");
		dos.writeInt(data.length);
		dos.write(data);
	}

	public void writeInt(int v) throws IOException {
		dos.writeInt(v);
	}

	public void writeShort(int v) throws IOException {
		dos.writeShort(v);
	}

	public void writeByte(int v) throws IOException {
		dos.writeByte(v);
	}
}
