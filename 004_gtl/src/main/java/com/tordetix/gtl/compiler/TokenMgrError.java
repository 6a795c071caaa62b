package com.tordetix.gtl.compiler;

/**
 * The lexer's error, as JavaCC generates it, plus the line of the error: GTLCompiler reports a
 * lexical error against the source line through getLineNum(). Written by hand, so the build
 * keeps this copy instead of the generated one.
 */
public class TokenMgrError extends Error {

	private static final long serialVersionUID = 1L;

	/** Lexical error occurred. */
	public static final int LEXICAL_ERROR = 0;
	/** An attempt was made to create a second instance of a static token manager. */
	public static final int STATIC_LEXER_ERROR = 1;
	/** Tried to change to an invalid lexical state. */
	public static final int INVALID_LEXICAL_STATE = 2;
	/** Detected (and bailed out of) an infinite loop in the token manager. */
	public static final int LOOP_DETECTED = 3;

	int errorCode;

	/** The line of a lexical error, or 0 when the error has no position. */
	int errorLine;

	protected static final String addEscapes(String str) {
		StringBuilder retval = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			switch (ch) {
			case '\b': retval.append("\\b"); break;
			case '\t': retval.append("\\t"); break;
			case '\n': retval.append("\\n"); break;
			case '\f': retval.append("\\f"); break;
			case '\r': retval.append("\\r"); break;
			case '\"': retval.append("\\\""); break;
			case '\'': retval.append("\\\'"); break;
			case '\\': retval.append("\\\\"); break;
			default:
				if (ch < 0x20 || ch > 0x7e) {
					String s = "0000" + Integer.toString(ch, 16);
					retval.append("\\u" + s.substring(s.length() - 4, s.length()));
				} else {
					retval.append(ch);
				}
			}
		}
		return retval.toString();
	}

	protected static String LexicalErr(boolean EOFSeen, int lexState, int errorLine, int errorColumn, String errorAfter, int curChar) {
		return ("Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
				+ (EOFSeen ? "<EOF>" : ("'" + addEscapes(String.valueOf((char) curChar)) + "' (" + curChar + "),"))
				+ (errorAfter == null || errorAfter.length() == 0 ? "" : " after prefix \"" + addEscapes(errorAfter) + "\""))
				+ (lexState == 0 ? "" : " (in lexical state " + lexState + ")");
	}

	public TokenMgrError() {
	}

	public TokenMgrError(String message, int reason) {
		super(message);
		errorCode = reason;
	}

	public TokenMgrError(boolean EOFSeen, int lexState, int errorLine, int errorColumn, String errorAfter, int curChar, int reason) {
		this(LexicalErr(EOFSeen, lexState, errorLine, errorColumn, errorAfter, curChar), reason);
		this.errorLine = errorLine;
	}

	public int getLineNum() {
		return errorLine;
	}
}
