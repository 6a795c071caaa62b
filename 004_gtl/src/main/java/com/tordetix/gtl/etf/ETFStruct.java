package com.tordetix.gtl.etf;

/**
 * A struct definition exported in the SD section (version 4).
 */
public class ETFStruct {
	public int typeID;
	public short memberCount;
	public byte[] memberTypes = new byte[0];

	public ETFStruct cloneImpl() {
		ETFStruct s = new ETFStruct();
		s.typeID = typeID;
		s.memberCount = memberCount;
		s.memberTypes = (byte[]) memberTypes.clone();
		return s;
	}
}
