// Stand-in for J2ME Polish's Preprocessor (an outside build tool GTLCompiler calls; no registry serves it).
package de.belrovo.polish.preprocess;

import de.belrovo.polish.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds variables, starting with the environment's, and runs the //# directives over the lines
 * of a source: //#if expr, //#ifdef name, //#ifndef name, //#elif expr, //#else, //#endif,
 * //#define name[=value]. Directive lines and the lines of inactive branches are blanked, so
 * line numbers stay. In an expression a name is true when it is defined
 * and not "false"; names compare by value with == != (text) and &lt; &gt; &lt;= &gt;= (numbers);
 * ! && || and parentheses combine them.
 */
public class Preprocessor {

	private Map<String, String> variables = new HashMap<String, String>();

	/**
	 * Takes the environment's variables. The other arguments belong to the full tool and are not
	 * used by this stand-in.
	 */
	public Preprocessor(Object project, Environment environment, File destinationDir, boolean option1, boolean option2,
			boolean option3, String option4) {
		if (environment != null) {
			variables.putAll(environment.getVariables());
		}
	}

	public void addVariable(String name, String value) {
		variables.put(name, value);
	}

	public void removeVariable(String name) {
		variables.remove(name);
	}

	public String getVariable(String name) {
		return variables.get(name);
	}

	/**
	 * Processes the lines of one source in place. A fault (an unbalanced //#else or //#endif, a bad
	 * expression) throws IllegalArgumentException naming the file and line.
	 */
	public void preprocess(String fileName, String[] lines) {
		// one frame per open //#if: {active, some branch taken, //#else seen}
		List<boolean[]> stack = new ArrayList<boolean[]>();
		List<Integer> openLines = new ArrayList<Integer>();
		boolean active = true;
		for (int i = 0; i < lines.length; i++) {
			String t = lines[i].trim();
			if (!t.startsWith("//#")) {
				if (!active) {
					lines[i] = "";
				}
				continue;
			}
			String d = t.substring(3).trim();
			int sp = 0;
			while (sp < d.length() && !Character.isWhitespace(d.charAt(sp))) {
				sp++;
			}
			String word = d.substring(0, sp);
			String arg = d.substring(sp).trim();
			String at = fileName + ", line " + (i + 1) + ": ";
			try {
				if (word.equals("if") || word.equals("ifdef") || word.equals("ifndef")) {
					boolean cond;
					if (word.equals("if")) {
						cond = active && new Expression(arg).evaluate();
					} else {
						cond = isTrue(arg) == word.equals("ifdef");
					}
					stack.add(new boolean[] { active, active && cond, false });
					openLines.add(new Integer(i + 1));
					active = active && cond;
				} else if (word.equals("elif") || word.equals("else")) {
					if (stack.isEmpty()) {
						throw new IllegalArgumentException("//#" + word + " without //#if");
					}
					boolean[] frame = stack.get(stack.size() - 1);
					if (frame[2]) {
						throw new IllegalArgumentException("//#" + word + " after //#else");
					}
					boolean cond = word.equals("else") || (frame[0] && !frame[1] && new Expression(arg).evaluate());
					frame[2] = word.equals("else");
					active = frame[0] && !frame[1] && cond;
					frame[1] = frame[1] || active;
				} else if (word.equals("endif")) {
					if (stack.isEmpty()) {
						throw new IllegalArgumentException("//#endif without //#if");
					}
					active = stack.remove(stack.size() - 1)[0];
					openLines.remove(openLines.size() - 1);
				} else if (word.equals("define")) {
					if (active) {
						int eq = arg.indexOf('=');
						String name = (eq == -1 ? arg : arg.substring(0, eq)).trim();
						if (name.length() == 0) {
							throw new IllegalArgumentException("//#define without a name");
						}
						variables.put(name, eq == -1 ? "true" : arg.substring(eq + 1).trim());
					}
				} else {
					// not a directive of this pass: an ordinary comment
					if (!active) {
						lines[i] = "";
					}
					continue;
				}
			} catch (IllegalArgumentException e) {
				throw new IllegalArgumentException(at + e.getMessage());
			}
			lines[i] = "";
		}
		if (!stack.isEmpty()) {
			throw new IllegalArgumentException(fileName + ", line " + openLines.get(openLines.size() - 1) + ": //#if without //#endif");
		}
	}

	private boolean isTrue(String name) {
		String value = variables.get(name);
		return value != null && !value.equals("false");
	}

	/** A //#if expression, evaluated over the variables by recursive descent. */
	private class Expression {
		private List<String> tokens = new ArrayList<String>();
		private int pos;

		Expression(String text) {
			int i = 0;
			while (i < text.length()) {
				char ch = text.charAt(i);
				if (Character.isWhitespace(ch)) {
					i++;
				} else if (i + 1 < text.length() && isOp(text.substring(i, i + 2))) {
					tokens.add(text.substring(i, i + 2));
					i += 2;
				} else if ("()!<>".indexOf(ch) != -1) {
					tokens.add(String.valueOf(ch));
					i++;
				} else {
					int start = i;
					while (i < text.length() && !Character.isWhitespace(text.charAt(i)) && "()&|=!<>".indexOf(text.charAt(i)) == -1) {
						i++;
					}
					if (start == i) {
						throw new IllegalArgumentException("bad expression: " + text);
					}
					tokens.add(text.substring(start, i));
				}
			}
			if (tokens.isEmpty()) {
				throw new IllegalArgumentException("missing expression");
			}
		}

		private boolean isOp(String s) {
			return s.equals("&&") || s.equals("||") || s.equals("==") || s.equals("!=") || s.equals("<=") || s.equals(">=");
		}

		boolean evaluate() {
			boolean ret = or();
			if (pos != tokens.size()) {
				throw new IllegalArgumentException("unexpected '" + tokens.get(pos) + "'");
			}
			return ret;
		}

		private String peek() {
			return pos < tokens.size() ? tokens.get(pos) : null;
		}

		private String next() {
			if (pos >= tokens.size()) {
				throw new IllegalArgumentException("incomplete expression");
			}
			return tokens.get(pos++);
		}

		private boolean or() {
			boolean ret = and();
			while ("||".equals(peek())) {
				pos++;
				boolean right = and();
				ret = ret || right;
			}
			return ret;
		}

		private boolean and() {
			boolean ret = unary();
			while ("&&".equals(peek())) {
				pos++;
				boolean right = unary();
				ret = ret && right;
			}
			return ret;
		}

		private boolean unary() {
			if ("!".equals(peek())) {
				pos++;
				return !unary();
			}
			if ("(".equals(peek())) {
				pos++;
				boolean ret = or();
				if (!")".equals(next())) {
					throw new IllegalArgumentException("missing ')'");
				}
				return ret;
			}
			String left = next();
			String op = peek();
			if (op != null && (op.equals("==") || op.equals("!=") || op.equals("<") || op.equals(">") || op.equals("<=") || op.equals(">="))) {
				pos++;
				return compare(value(left), op, value(next()));
			}
			return isTrue(left);
		}

		private String value(String word) {
			String value = variables.get(word);
			return value != null ? value : word;
		}

		private boolean compare(String a, String op, String b) {
			if (op.equals("==")) {
				return a.equals(b);
			}
			if (op.equals("!=")) {
				return !a.equals(b);
			}
			long x, y;
			try {
				x = Long.parseLong(a.trim());
				y = Long.parseLong(b.trim());
			} catch (NumberFormatException e) {
				return false;
			}
			return op.equals("<") ? x < y : op.equals(">") ? x > y : op.equals("<=") ? x <= y : x >= y;
		}
	}
}
