/*
 * Generates bytecode for a function call node in one of three forms: a call through a function
 * pointer for names starting with '@', a system call for names known to SystemFunctionManager, or
 * a call to a user or library function found in the environment. In every form the argument
 * expressions are compiled in order and concatenated before the call instruction. The directCall
 * flag marks a call whose result is not used, and it is checked against the callee's return type.
 * generateSyscallCode is static so that other generators can emit system calls without a call
 * node.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.codegen.syscall.SystemFunctionManager;
import com.tordetix.gtl.codegen.syscall.SystemFunctionPrototype;
import com.tordetix.gtl.compiler.GTLExpression;
import com.tordetix.gtl.compiler.GTLFunctionCall;
import com.tordetix.gtl.compiler.Node;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GTLFunctionCallGenerator {
	private GTLProgGenerator env;
	private GTLFunctionCall node;
	
	/**
	 * True when the call is a statement whose result is discarded; it is set only through the
	 * three-argument constructor.
	 */
	private boolean directCall;
	
	public GTLFunctionCallGenerator(GTLProgGenerator env, GTLFunctionCall node) {
		this.env = env;
		this.node = node;
		
		directCall = false;
	}
	
	public GTLFunctionCallGenerator(GTLProgGenerator env, GTLFunctionCall node, boolean cantReturn) {
		this.env = env;
		this.node = node;
		
		this.directCall = cantReturn;
	}

	/**
	 * Recompiles the index-th argument expression each time it is called; every caller passes an
	 * index below the argument count.
	 */
	private byte[] getVarParam(int index) throws CodeGenException {
		Node[] params = GTLProgGenerator.findChildren(node, GTLExpression.class);
		GTLExpression expr = (GTLExpression) params[index];
		
		return new GTLExpressionGenerator(env, expr).generate();
	}
	
	private void checkParamCount(int count) throws CodeGenException {
		Node[] params = GTLProgGenerator.findChildren(node, GTLExpression.class);
		
		if (params.length > count) {
			throw new CodeGenException(node.funcName, "Too many parameters in function " + node.funcName.image + "!");
		} else if (params.length < count) {
			throw new CodeGenException(node.funcName, "Missing parameter in function " + node.funcName.image + "!");
		}
	}

	/**
	 * Returns a new array holding buf1 followed by buf2, leaving both inputs unchanged.
	 */
	private byte[] merge(byte[] buf1, byte[] buf2) {
		byte[] ret = new byte[buf1.length + buf2.length];
		
		System.arraycopy(buf1, 0, ret, 0, buf1.length);
		System.arraycopy(buf2, 0, ret, buf1.length, buf2.length);
		
		return ret;
	}
	
	public byte[] generate() throws CodeGenException {
		String name = node.funcName.image;
		byte[] retcode = new byte[0];
		
		if (name.startsWith("@")) {
			if (env.getETF().languageVersion < 1) {
				throw new CodeGenException(node.funcName, "VERSION 0 doesn't support function pointer.");
			}
			
			// Pointer calls have no declared signature, so the argument count written after opcode
			// 46 is simply the number of arguments the call supplies.
			Node[] params = GTLProgGenerator.findChildren(node, GTLExpression.class);

			for (int i = 0; i < params.length; i++) {
				retcode = merge(retcode, getVarParam(i));
			}

			// The name after '@' must be a variable, and its load code is placed after the
			// arguments, right before opcode 46.
			GTLProgGenerator.VariableDef vardef = env.findVariable(name.substring(1));

			if (vardef == null) {
				throw new CodeGenException(node.funcName, "Symbol not found: " + name.substring(1));
			}

			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);

				vardef.generateLoadCode(dos);
				dos.flush();
				
				retcode = merge(retcode, bos.toByteArray());
			} catch (IOException e) {}

			byte[] callcode = new byte[2];

			// 46: call through function pointer
			callcode[0] = 46;
			callcode[1] = (byte) params.length;

			retcode = merge(retcode, callcode);

			return retcode;
		}
		else {
			SystemFunctionPrototype sysFuncDef = SystemFunctionManager.getFunction(name);

			if (sysFuncDef != null) {
				// 先检测参数数目，然后生成入栈代码
				checkParamCount(sysFuncDef.paramTypes.length);
				
				// A system function with return type -1 may be called only as a statement, and one
				// with any other return type may not be, so a result is never left unused or
				// expected where there is none.
				if (directCall && sysFuncDef.returnType != -1) {
					throw new CodeGenException(node.funcName, "Return value isn't handled: " + node.funcName.image + "!");
				}
				else if (sysFuncDef.returnType == -1 && !directCall) {
					throw new CodeGenException(node.funcName, "Return value undefined: " + node.funcName.image + "!");
				}

				for (int i = 0; i < sysFuncDef.paramTypes.length; i++) {
					retcode = merge(retcode, getVarParam(i));
				}
				
				byte[] callcode = generateSyscallCode(env, sysFuncDef, env.getETF().languageVersion);

				retcode = merge(retcode, callcode);
				
				return retcode;
			}
			
			GTLProgGenerator.FunctionDef userFuncDef = env.findUserFunction(name);

			if (userFuncDef == null) {
				userFuncDef = env.findLibFunction(name);
			}
			
			if (userFuncDef != null) {
				// Return-value checks for user functions apply only from language version 4, where
				// return type 12 marks a function with no result.
				if (env.getETF().languageVersion >= 4) {
					// 有返回值但是未处理
					if (userFuncDef.returnType != 12 && directCall) {
						throw new CodeGenException(node.funcName, "Return value isn't handled: " + node.funcName.image + "!" + "(for Version4 only)");
					}
					else if (userFuncDef.returnType == 12 && !directCall) {
						throw new CodeGenException(node.funcName, "Return value undefined: " + node.funcName.image + "!" + "(for Version4 only)");
					}
				}
				
				checkParamCount(userFuncDef.params.size());
				
				// Records, by name and with the call token, whether the function was called as a
				// statement or inside an expression.
				if (directCall) {
					env.addDirectCalledFunc(name, node.funcName);
				}
				else {
					env.addIndirectCalledFunc(name, node.funcName);
				}
				
				for (int i = 0; i < userFuncDef.params.size(); i++) {
					retcode = merge(retcode, getVarParam(i));
				}

				// The four-byte call is opcode 36, then the argument count, then the function id
				// written by setShort into bytes 2 and 3; the short cast keeps only the low 16
				// bits of the id.
				byte[] callcode = new byte[4];

				// 36: call user function
				callcode[0] = 36;
				callcode[1] = (byte) userFuncDef.params.size();

				GTLProgGenerator.setShort(callcode, 2, (short) userFuncDef.id);

				retcode = merge(retcode, callcode);

				return retcode;
			}
		}

		throw new CodeGenException(node.funcName, "Unknown function: " + name);
	}
	
	public static byte[] generateSyscallCode(GTLProgGenerator env, SystemFunctionPrototype func, byte languageVersion) {
		byte[] callcode = new byte[5];

		// 39: system call
		callcode[0] = 39;
	
		int funcId;
		
		// An id of -1 means the prototype has no fixed number, so the environment supplies a
		// temporary id for it by name.
		if (func.id != -1) {
			funcId = func.id;
		}
		else {
			funcId = env.getTempoaryIDOfSyscall(func.name);
		}

		GTLProgGenerator.setShort(callcode, 1, (short) funcId);

		callcode[3] = (byte) func.paramTypes.length;
		
		// The last byte describes the result: from version 4 it is the return type, with -1
		// written as 12, while earlier versions store 1 for a returned value and 0 for none. For
		// example, return type 11 is written as 11 under version 4 and as 1 under version 3.
		if (languageVersion >= 4) {
			callcode[4] = (byte) (func.returnType == -1 ? 12 : func.returnType);
		}
		else {
			callcode[4] = (byte) (func.returnType == -1 ? 0 : 1);
		}
		
		return callcode;
	}
}
