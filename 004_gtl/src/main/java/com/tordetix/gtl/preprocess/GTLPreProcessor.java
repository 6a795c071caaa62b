package com.tordetix.gtl.preprocess;

import de.belrovo.polish.preprocess.Preprocessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Prepares GTL source for the parser. In order:
 * <ol>
 * <li>the polish pass: //#if, //#ifdef, //#ifndef, //#elif, //#else, //#endif, //#define over the
 * variables of the polish Preprocessor (skipped when there is none);</li>
 * <li>GTL directives, a '#' first on the line: <code>#include "file.gtl"</code> puts that file's
 * lines after the directive (each file once), <code>#library "name"</code> declares a library
 * (name.gtl next to the source);</li>
 * <li>macros: <code>#define NAME text</code> replaces the word NAME by text in the lines that follow,
 * outside strings and comments.</li>
 * </ol>
 * Directive lines and lines of inactive branches are blanked rather than removed, and every output
 * line keeps its source file and line (LineInfo), so errors are reported against the original.
 * Files are read as GBK.
 */
public class GTLPreProcessor {

	/** Where one output line comes from; startPos is the offset of the line in the returned text. */
	public static class LineInfo {
		public File file;
		public int lineNo;
		public int startPos;

		LineInfo(File file, int lineNo) {
			this.file = file;
			this.lineNo = lineNo;
		}
	}

	private Preprocessor polish;
	private boolean ideMode;

	private File mainFile;
	private ArrayList<LineInfo> lineInfoList = new ArrayList<LineInfo>();
	private List<File> libraries = new ArrayList<File>();
	private Set<File> includedFiles = new HashSet<File>();
	private Map<String, Integer> macroLines = new LinkedHashMap<String, Integer>();
	private Map<String, String> macroTexts = new LinkedHashMap<String, String>();
	private String[] source = new String[0];

	/**
	 * @param polish the polish preprocessor whose variables drive //#if, or null to leave //# lines
	 *            alone (they are comments to the parser)
	 * @param ideMode tolerate faults (a missing include, an unknown directive) instead of failing
	 */
	public GTLPreProcessor(Preprocessor polish, boolean ideMode) {
		this.polish = polish;
		this.ideMode = ideMode;
	}

	/**
	 * Runs the polish pass and the includes over a file and collects its libraries; the #define
	 * lines stay in place for processMacro. Returns one string per output line.
	 */
	public String[] processWithoutMacro(File gtlFile) throws IOException, PreProcessorException {
		return processWithoutMacro(gtlFile, null);
	}

	/**
	 * Takes out the #define lines of the given lines (blanking them) and expands the macros in the
	 * others, one line for one line. Returns the lines joined with "\n".
	 */
	public String processMacro(String[] lines) throws PreProcessorException {
		macroLines.clear();
		macroTexts.clear();
		String[] out = new String[lines.length];
		boolean[] inComment = new boolean[1];
		for (int i = 0; i < lines.length; i++) {
			String t = lines[i].trim();
			if (!inComment[0] && isDirective(t, "define")) {
				String rest = t.substring(7).trim();
				int pos = 0;
				while (pos < rest.length() && isIdentPart(rest.charAt(pos))) {
					pos++;
				}
				String name = rest.substring(0, pos);
				if (name.length() == 0 || !isIdentStart(name.charAt(0))) {
					if (!ideMode) {
						throw new PreProcessorException(where(i + 1) + "bad macro name in: " + t);
					}
				} else {
					macroTexts.put(name, expand(rest.substring(pos).trim(), new boolean[1]));
					macroLines.put(name, new Integer(i + 1));
				}
				out[i] = "";
			} else {
				out[i] = expand(lines[i], inComment);
			}
		}
		setSource(out);
		return join(out);
	}

	/** The polish pass, includes and macros over text that is not in a file; includes are looked up in the current directory. */
	public String processInMemory(String gtlContent) throws IOException, PreProcessorException {
		return processMacro(processWithoutMacro(null, gtlContent));
	}

	/**
	 * The whole preprocessing of a file whose current text (e.g. an editor's) is given; null reads
	 * the file. Returns the text for the parser.
	 */
	public String process(File gtlFile, String editorText) throws IOException, PreProcessorException {
		return processMacro(processWithoutMacro(gtlFile, editorText));
	}

	/** The libraries declared with #library, in order, as absolute files. The list may be added to. */
	public List<File> getLibraries() {
		return libraries;
	}

	public ArrayList<LineInfo> getLineInfoList() {
		return lineInfoList;
	}

	/** The source file of output line {@code line} (1-based); line 0 or a line out of range gives the main file. */
	public File getFileOfLine(int line) {
		if (line < 1 || line > lineInfoList.size()) {
			return mainFile;
		}
		return lineInfoList.get(line - 1).file;
	}

	/** The line in its own file of output line {@code line} (1-based); 0 for line 0 or a line out of range. */
	public int getLineOfLine(int line) {
		if (line < 1 || line > lineInfoList.size()) {
			return 0;
		}
		return lineInfoList.get(line - 1).lineNo;
	}

	/**
	 * The output lines; without comments each line is cut where its first comment starts (a line
	 * inside a block comment is empty), so the code part is a prefix of the full line.
	 */
	public String[] getSourceCode(boolean withComments) {
		if (withComments) {
			return source.clone();
		}
		String[] ret = new String[source.length];
		boolean inComment = false;
		for (int i = 0; i < source.length; i++) {
			String line = source[i];
			int cut = inComment ? 0 : -1;
			int pos = 0;
			while (pos < line.length()) {
				char ch = line.charAt(pos);
				if (inComment) {
					if (line.startsWith("*/", pos)) {
						inComment = false;
						pos += 2;
						continue;
					}
				} else if (line.startsWith("//", pos)) {
					if (cut == -1) {
						cut = pos;
					}
					break;
				} else if (line.startsWith("/*", pos)) {
					if (cut == -1) {
						cut = pos;
					}
					inComment = true;
					pos += 2;
					continue;
				} else if (ch == '"') {
					pos = skipString(line, pos);
					continue;
				}
				pos++;
			}
			ret[i] = cut == -1 ? line : line.substring(0, cut);
		}
		return ret;
	}

	/** Fills in the macros of the last processMacro: name to output line, and name to replacement. */
	public void getMacros(Map<String, Integer> nameToLine, Map<String, String> nameToText) {
		nameToLine.putAll(macroLines);
		nameToText.putAll(macroTexts);
	}

	/**
	 * The file {@code name} next to {@code src} (an absolute name stays as it is); a src without a
	 * parent, e.g. new File("x.gtl"), or null means the current directory.
	 */
	public static File resolveFile(File src, String name) {
		File f = new File(name);
		if (!f.isAbsolute()) {
			File dir = src == null ? new File(".").getAbsoluteFile() : src.getAbsoluteFile().getParentFile();
			f = new File(dir, name);
		}
		return f.getAbsoluteFile().toPath().normalize().toFile();
	}

	private String[] processWithoutMacro(File gtlFile, String text) throws IOException, PreProcessorException {
		mainFile = gtlFile == null ? null : resolveFile(null, gtlFile.getPath());
		lineInfoList = new ArrayList<LineInfo>();
		libraries = new ArrayList<File>();
		includedFiles = new HashSet<File>();
		if (mainFile != null) {
			includedFiles.add(mainFile);
		}
		List<String> out = new ArrayList<String>();
		addFile(mainFile, text != null ? text : load(mainFile), out);
		String[] ret = out.toArray(new String[out.size()]);
		setSource(ret);
		return ret;
	}

	private void addFile(File file, String content, List<String> out) throws IOException, PreProcessorException {
		String[] lines = content.split("\r\n|\r|\n", -1);
		String name = file == null ? "<memory>" : file.getPath();
		if (polish != null) {
			try {
				polish.preprocess(name, lines);
			} catch (RuntimeException e) {
				throw new PreProcessorException(e.getMessage());
			}
		}
		for (int i = 0; i < lines.length; i++) {
			String t = lines[i].trim();
			if (!t.startsWith("#") || isDirective(t, "define")) {
				out.add(lines[i]);
				lineInfoList.add(new LineInfo(file, i + 1));
				continue;
			}
			out.add("");
			lineInfoList.add(new LineInfo(file, i + 1));
			String at = name + ", line " + (i + 1) + ": ";
			if (isDirective(t, "include")) {
				File inc = resolveFile(file, unquote(t.substring(8)));
				if (includedFiles.contains(inc)) {
					continue;
				}
				if (!inc.isFile()) {
					if (ideMode) {
						continue;
					}
					throw new PreProcessorException(at + "include file not found: " + inc);
				}
				includedFiles.add(inc);
				addFile(inc, load(inc), out);
			} else if (isDirective(t, "library")) {
				String lib = unquote(t.substring(8));
				if (lib.indexOf('.') == -1) {
					lib = lib + ".gtl";
				}
				File libFile = resolveFile(file, lib);
				if (!libFile.isFile() && !ideMode) {
					throw new PreProcessorException(at + "library not found: " + libFile);
				}
				if (!libraries.contains(libFile)) {
					libraries.add(libFile);
				}
			} else if (!ideMode) {
				throw new PreProcessorException(at + "unknown directive: " + t);
			}
		}
	}

	/** Expands the macros in one line; inComment[0] carries an open block comment to the next line. */
	private String expand(String line, boolean[] inComment) {
		if (macroTexts.isEmpty() && line.indexOf("/*") == -1 && !inComment[0]) {
			return line;
		}
		StringBuilder buf = new StringBuilder(line.length());
		int pos = 0;
		while (pos < line.length()) {
			char ch = line.charAt(pos);
			if (inComment[0]) {
				int end = line.indexOf("*/", pos);
				if (end == -1) {
					buf.append(line.substring(pos));
					break;
				}
				buf.append(line, pos, end + 2);
				pos = end + 2;
				inComment[0] = false;
			} else if (line.startsWith("//", pos)) {
				buf.append(line.substring(pos));
				break;
			} else if (line.startsWith("/*", pos)) {
				buf.append("/*");
				pos += 2;
				inComment[0] = true;
			} else if (ch == '"') {
				int end = skipString(line, pos);
				buf.append(line, pos, end);
				pos = end;
			} else if (isIdentStart(ch)) {
				int end = pos;
				while (end < line.length() && isIdentPart(line.charAt(end))) {
					end++;
				}
				String word = line.substring(pos, end);
				String repl = macroTexts.get(word);
				buf.append(repl != null ? repl : word);
				pos = end;
			} else {
				buf.append(ch);
				pos++;
			}
		}
		return buf.toString();
	}

	private static int skipString(String line, int pos) {
		pos++;
		while (pos < line.length() && line.charAt(pos) != '"') {
			pos += line.charAt(pos) == '\\' ? 2 : 1;
		}
		return Math.min(pos + 1, line.length());
	}

	private static boolean isDirective(String trimmed, String name) {
		return trimmed.startsWith("#" + name)
				&& (trimmed.length() == name.length() + 1 || Character.isWhitespace(trimmed.charAt(name.length() + 1)));
	}

	private static boolean isIdentStart(char ch) {
		return Character.isLetter(ch) || ch == '_' || ch == '$';
	}

	private static boolean isIdentPart(char ch) {
		return Character.isLetterOrDigit(ch) || ch == '_' || ch == '$';
	}

	private static String unquote(String s) {
		s = s.trim();
		if (s.length() >= 2 && (s.charAt(0) == '"' || s.charAt(0) == '<')) {
			s = s.substring(1, s.length() - 1);
		}
		return s;
	}

	private String where(int line) {
		return getFileOfLine(line) + ", line " + getLineOfLine(line) + ": ";
	}

	private void setSource(String[] lines) {
		source = lines;
		int pos = 0;
		for (int i = 0; i < lines.length && i < lineInfoList.size(); i++) {
			lineInfoList.get(i).startPos = pos;
			pos += lines[i].length() + 1;
		}
	}

	private static String join(String[] lines) {
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < lines.length; i++) {
			if (i > 0) {
				buf.append('\n');
			}
			buf.append(lines[i]);
		}
		return buf.toString();
	}

	private static String load(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] data = new byte[4096];
			int len;
			while ((len = in.read(data)) > 0) {
				bos.write(data, 0, len);
			}
			return new String(bos.toByteArray(), "GBK");
		} finally {
			in.close();
		}
	}
}
