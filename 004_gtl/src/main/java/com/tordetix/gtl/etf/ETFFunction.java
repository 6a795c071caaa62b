package com.tordetix.gtl.etf;

/**
 * One function of an ETF: its signature, local slots and bytecode.
 */
public class ETFFunction {
	public byte returnType;
	public byte[] paramTypes = new byte[0];
	public short localVariables; // locals after the parameters
	public byte[] localVarTypes = new byte[0]; // version 4: one type per local
	public byte[] bytecode = new byte[0];

	public ETFFunction cloneImpl() {
		ETFFunction f = new ETFFunction();
		f.returnType = returnType;
		f.paramTypes = (byte[]) paramTypes.clone();
		f.localVariables = localVariables;
		f.localVarTypes = (byte[]) localVarTypes.clone();
		f.bytecode = (byte[]) bytecode.clone();
		return f;
	}
}
