package com.tordetix.gtl.etf;

import java.util.Hashtable;

/**
 * An ETF (executable task file) held in memory, as GTLProgGenerator fills it and ETFUtil.save
 * writes it.
 */
public class ETFFile {
	public byte languageVersion;
	public short fileVersion; // 1 = library
	public short taskID;
	public int modifyTime;
	public short heapSize;
	public byte[] heapDataType; // version 4: type of each global slot
	public short taskAttr;
	public String taskName = "";
	public String taskDesc = "";
	public String[] stringTable = new String[0];
	public ETFFunction[] functions = new ETFFunction[0];
	public Hashtable callbacks; // name -> Short id
	public String[] libraries;
	public ETFStruct[] structs;
	public String[] unresolvedSyscalls;
}
