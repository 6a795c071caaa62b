/*
 * Generates bytecode for a chain of additive operands (GTLExpr2 children joined by operator
 * tokens). If any operand is judged to be a string, the whole chain becomes concatenation built
 * from the IntToStr, String_Append and String_AppendInt system calls. Otherwise each operand's
 * code is followed by an arithmetic opcode, with a peephole step that can fold a load plus an
 * immediate value into one instruction. The isString overloads decide whether an operand is a
 * string from constants, from variable types reached through struct member chains, and from system
 * function return types, using the environment's symbol tables.
 */
package com.tordetix.gtl.codegen;

import com.tordetix.gtl.codegen.syscall.SystemFunctionManager;
import com.tordetix.gtl.codegen.syscall.SystemFunctionPrototype;
import com.tordetix.gtl.compiler.GTLExpr1;
import com.tordetix.gtl.compiler.GTLExpr2;
import com.tordetix.gtl.compiler.GTLExpr3;
import com.tordetix.gtl.compiler.GTLExpression;
import com.tordetix.gtl.compiler.GTLFunctionCall;
import com.tordetix.gtl.compiler.GTLVarRef;
import com.tordetix.gtl.compiler.Node;
import com.tordetix.gtl.compiler.Token;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GTLExpr1Generator {
	private GTLProgGenerator env;
	private GTLExpr1 node;
	
	public GTLExpr1Generator(GTLProgGenerator env, GTLExpr1 node) {
		this.env = env;
		this.node = node;
	}

	public byte[] generate() throws CodeGenException {
		Node[] operands = GTLProgGenerator.findChildren(node, GTLExpr2.class);
		
		// The operator list and the operand children must line up, with N operators between N+1
		// operands.
		if (node.operators.size() + 1 != operands.length) {
			throw new CodeGenException(null, "Impossible error！");
		}

		try {
			// 判断是否为字符串加运算
			boolean isStringConcat = false;
			// One string operand anywhere switches the whole expression to concatenation, so 1 + 2
			// + "a" gives "12a": 1 goes through IntToStr, 2 through String_AppendInt and "a"
			// through String_Append, and 1 and 2 are never added.
			for (int i = 0; i < operands.length; i++) {
				if (isString((GTLExpr2) operands[i])) {
					isStringConcat = true;
					break;
				}
			}
			
			if (isStringConcat) {
				// Concatenation accepts only '+'; any other operator in the chain is a compile
				// error reported at that token.
				for (int i = 0; i < node.operators.size(); i++) {
					Token operator = (Token)node.operators.get(i);

					// 66: '+'
					if (operator.kind != 66) {
						throw new CodeGenException(operator, "Only '+' operator can be applied to string.");
					}
				}

				SystemFunctionPrototype IntToStr = SystemFunctionManager.getFunction("IntToStr");
				SystemFunctionPrototype String_Append = SystemFunctionManager.getFunction("String_Append");
				SystemFunctionPrototype String_AppendInt = SystemFunctionManager.getFunction("String_AppendInt");
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				bos.write(new GTLExpr2Generator(env, (GTLExpr2) operands[0]).generate());

				// 将开头的int变为string
				if (!isString((GTLExpr2) operands[0])) {
					bos.write(GTLFunctionCallGenerator.generateSyscallCode(env, IntToStr, env.getETF().languageVersion));
				}

				// Each later operand's code is emitted before its append call, and that call is
				// String_AppendInt or String_Append depending on the operand's own type, so int
				// operands need no separate IntToStr.
				for (int i = 1; i < operands.length; i++) {
					bos.write(new GTLExpr2Generator(env, (GTLExpr2) operands[i]).generate());
					
					if (!isString((GTLExpr2) operands[i])) {
						bos.write(GTLFunctionCallGenerator.generateSyscallCode(env, String_AppendInt, env.getETF().languageVersion));
					}
					else {
						bos.write(GTLFunctionCallGenerator.generateSyscallCode(env, String_Append, env.getETF().languageVersion));
					}
				}
				
				return bos.toByteArray();
			}
			else {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				
				bos.write(new GTLExpr2Generator(env, (GTLExpr2) operands[0]).generate());
	
				for (int i = 1; i < operands.length; i++) {
					bos.write(new GTLExpr2Generator(env, (GTLExpr2) operands[i]).generate());
					Token operator = (Token) node.operators.get(i - 1);

					// 优化代码
					if (bos.size() == 7) {
						byte[] tmpCode = bos.toByteArray();
						// 61: global load, 27: local load, 53: register value
						if ((tmpCode[0] == 61 || tmpCode[0] == 27) && tmpCode[5] == 53) {
							boolean isGlobal = (tmpCode[0] == 61);
							
							// Example: [61, b1, b2, b3, b4, 53, 5] with '+' becomes [0x0D, b1 &
							// 0x3F, b2, b3, b4, 5], which is six bytes, and the continue skips the
							// separate operator byte.
							bos.reset();
							
							// Only operator kinds 66 and 67 have fused opcodes; for any other kind
							// no opcode byte is written here, but the load operand and the value
							// byte are still copied.
							switch (operator.kind) {
							case 66:
								bos.write(isGlobal ? 0x0D : 0x19);
								break;
							case 67:
								bos.write(isGlobal ? 0x0E : 0x1A);
								break;
							}
							
							// 重设寄存器
							tmpCode[1] = (byte)(tmpCode[1] & 0x3F);
							bos.write(tmpCode, 1, 4);
							
							// 加入自增减优化
							bos.write(tmpCode[6]);
							continue;
						}
					}

					// When nothing was fused, the operator byte comes after both operands' code
					// (66 writes 1, 67 writes 2).
					switch (operator.kind) {
					case 66:
						bos.write(1);
						break;
					case 67:
						bos.write(2);
						break;
					}
				}
				
				return bos.toByteArray();
			}
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * An additive operand counts as a string only when it has exactly one GTLExpr3 child, so a
	 * product of several factors is never treated as a string.
	 */
	private boolean isString(GTLExpr2 expr2) throws CodeGenException {
		Node[] operands = GTLProgGenerator.findChildren(expr2, GTLExpr3.class);
		
		if (operands.length != 1) {
			return false;
		}
		
		return isString((GTLExpr3) operands[0]);
	}		
	
	/**
	 * Returns true for three kinds of factor: a constant whose token kind is 45, an identifier
	 * whose resolved type equals translateDataType(13), or a call to a system function whose
	 * return type is 11. Everything else, including any call to a user function, returns false.
	 */
	private boolean isString(GTLExpr3 expr3) throws CodeGenException {
		if (expr3.isConstant) {
			if (expr3.token.kind == 45) {
				return true;
			}
		}
		else if (expr3.isIdentifier) {
			Node[] rvalue = GTLProgGenerator.findChildren(expr3, GTLVarRef.class);
			
			if (rvalue.length == 1) {
				String name = ((GTLVarRef) rvalue[0]).variable.image;
				
				// 判断是否为函数指针
				GTLProgGenerator.VariableDef vardef = env.findVariable(name);
				
				if (vardef == null) {
					GTLProgGenerator.FunctionDef userFuncDef = env.findUserFunction(name);
					
					if (userFuncDef == null) {
						userFuncDef = env.findLibFunction(name);
					}
					
					if (userFuncDef != null) {
						if (env.getETF().languageVersion < 1) {
							throw new CodeGenException(((GTLVarRef) rvalue[0]).variable, "VERSION 0 doesn't support function pointer.");
						}
						
						return false;
					}
				}
			}
			
			GTLProgGenerator.StructDef currentStruct = null;
			int currentType = 0;

			// Walks a.b.c style references: the first name is looked up among the variables, and
			// each later name as a member of the struct type reached so far. A '.' after a
			// non-struct is an error.
			for (int i = 0; i < rvalue.length; i++) {
				GTLVarRef ref = (GTLVarRef) rvalue[i];
				GTLExpression indexExpr = (GTLExpression) GTLProgGenerator.findChild(ref, GTLExpression.class);

				GTLProgGenerator.VariableDef vardef;

				if (currentStruct == null) {
					if (i != 0) {
						throw new CodeGenException(ref.variable, "'.' operator can only be applied to a struct.");
					}

					vardef = env.findVariable(ref.variable.image);

					if (vardef == null) {
						throw new CodeGenException(ref.variable, "Symbol not found: " + ref.variable);
					}
				} else {
					vardef = currentStruct.findMember(ref.variable.image);

					if (vardef == null) {
						throw new CodeGenException(ref.variable, "The data type " + currentStruct.name
								+ " doesn't have a member " + ref.variable.image);
					}
				}

				currentType = vardef.type;

				// When the reference is indexed, only the low four bits of its type are kept for
				// the final comparison.
				if (indexExpr != null) {
					currentType = currentType & 0x0F;
				}
				
				// 取出下一级结构体定义
				if (vardef.typeName != null) {
					currentStruct = env.findStructDef(vardef.typeName);
				} else {
					currentStruct = null;
				}
			}
			
			if (currentType == GTLProgGenerator.translateDataType(13)) {
				return true;
			}
		}
		else if (expr3.isFunctionCall) {
			GTLFunctionCall func = (GTLFunctionCall) GTLProgGenerator.findChild(expr3, GTLFunctionCall.class);
			String funcName = func.funcName.image;

			SystemFunctionPrototype sysFuncDef = SystemFunctionManager.getFunction(funcName);
			
			if (sysFuncDef != null) {
				if (sysFuncDef.returnType == 11) {
					return true;
				}
			}
		}
		
		return false;
	}
}
