/*
 * Reads properties-style text as GBK, one line at a time, and records for each key its value,
 * source file, 1-based line number, character offset and the comment lines just above it. These go
 * into parallel tables keyed by the same string. Repeated loads into one instance add keys. A key
 * seen again overwrites all of its earlier entries, except the file when the new source has none.
 */
package com.tordetix.gtl.codegen.syscall;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

public class CommentProperties {
	protected Hashtable<String, String> keyValues = new Hashtable<String, String>();
	protected Hashtable<String, File> keyFiles = new Hashtable<String, File>();
	protected Hashtable<String, Integer> keyLines = new Hashtable<String, Integer>();
	protected Hashtable<String, String> keyComments = new Hashtable<String, String>();
	protected Hashtable<String, Integer> keyCharIndex = new Hashtable<String, Integer>();

	public CommentProperties() {
	}

	/**
	 * Copies values only, so the file, line, offset and comment getters give null or 0 for these
	 * keys.
	 */
	public CommentProperties(Properties prop) {
		this();
		for (Map.Entry<Object, Object> entry : prop.entrySet()) {
			keyValues.put((String) entry.getKey(), (String) entry.getValue());
		}
	}

	public String[] getKeys() {
		String[] ret = new String[keyValues.size()];
		keyValues.keySet().toArray(ret);
		return ret;
	}

	public String getValue(String key) {
		return keyValues.get(key);
	}

	public File getFile(String key) {
		return keyFiles.get(key);
	}

	/**
	 * Returns 0 for an unknown key and for keys copied from a Properties object.
	 */
	public int getLineNum(String key) {
		Integer ii = keyLines.get(key);
		if (ii == null) {
			return 0;
		}
		return ii.intValue();
	}

	public int getCharIndex(String key) {
		Integer ii = keyCharIndex.get(key);
		if (ii == null) {
			return 0;
		}
		return ii.intValue();
	}

	public String getComments(String key) {
		return keyComments.get(key);
	}

	public void load(File f) throws IOException {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			load(new BufferedReader(new InputStreamReader(fis, "GBK")), f);
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
	}

	public void load(InputStream is) throws IOException {
		load(new BufferedReader(new InputStreamReader(is, "GBK")), null);
	}

	// TODO: support continuous line
	protected void load(BufferedReader br, File f) throws IOException {
		String line;
		int lineNum = 0;
		int charIndex = 0;
		String comments = "";
		while ((line = br.readLine()) != null) {
			lineNum++;
			if (line.trim().isEmpty()) {
				comments = "";
				charIndex += line.length() + 2;
				continue;
			} else if (line.trim().startsWith("#")) {
				if (comments.length() > 0) {
					comments += "\n";
				}
				comments += line;
			} else {
				int pos = line.indexOf('=');
				String key, value;
				// A line without '=' becomes a key equal to its own value, e.g. 'foo' maps to
				// 'foo'.
				if (pos == -1) {
					key = value = line.trim();
				} else {
					key = line.substring(0, pos).trim();
					value = line.substring(pos + 1).trim();
				}
				keyValues.put(key, value);
				if (f != null) {
					keyFiles.put(key, f);
				}
				keyLines.put(key, lineNum);
				keyComments.put(key, comments);
				keyCharIndex.put(key, charIndex);
				comments = "";
			}
			charIndex += line.length() + 2;
		}
	}
}
