package com.tordetix.gtl.gtvm;

/**
 * Opcodes of the GTVM and the byte length of each instruction. Operands are big-endian. Stack
 * effects are written as (before -- after).
 */
public interface GTVMConstants {
	byte NOP = 0;
	byte ADD = 1;             // (a b -- a+b)
	byte SUB = 2;             // (a b -- a-b)
	byte MUL = 3;
	byte DIV = 4;
	byte MOD = 5;
	byte NEG = 6;             // (a -- -a)
	byte EQ = 7;              // comparisons: (a b -- 0|1)
	byte NE = 8;
	byte LT = 9;
	byte LE = 10;
	byte GT = 11;
	byte GE = 12;
	byte GLOBAL_ADD_IMM = 13; // int addr, byte imm: ( -- global+imm)
	byte GLOBAL_SUB_IMM = 14; // int addr, byte imm: ( -- global-imm)
	byte AND = 15;            // logical, both sides evaluated
	byte OR = 16;
	byte NOT = 17;            // (a -- !a)
	byte POP = 23;            // (a -- )
	byte DUP = 24;            // (a -- a a)
	byte LOCAL_ADD_IMM = 25;  // int slot, byte imm: ( -- local+imm)
	byte LOCAL_SUB_IMM = 26;  // int slot, byte imm: ( -- local-imm)
	byte LOAD_LOCAL = 27;     // int slot
	byte STORE_LOCAL = 28;    // int slot
	byte PUSH_INT = 29;       // int value
	byte PUSH_STRING = 30;    // short string table index
	byte PUSH_NULL = 31;
	byte RETURN = 32;         // return without a value
	byte JMP = 33;            // short target (relative to the jump while generating, then absolute)
	byte JZ = 34;             // (cond -- ) jump if zero
	byte JNZ = 35;            // (cond -- ) jump if not zero
	byte CALL = 36;           // byte argc, short function id
	byte NEW_STRUCT = 37;     // short member count, short type id: ( -- ref)
	byte NEW_ARRAY = 38;      // byte element type: (size -- ref)
	byte SYSCALL = 39;        // short id, byte argc, byte return descriptor
	byte ARRAY_LOAD = 40;     // (array index -- value)
	byte ARRAY_STORE = 41;    // (value array index -- )
	byte PUTFIELD = 42;       // byte member: (value struct -- )
	byte GETFIELD = 43;       // byte member: (struct -- value)
	byte SWITCH_RANGE = 44;   // short default, int first, int last, short offset * (last-first+1)
	byte SWITCH_LIST = 45;    // short default, short count, byte keyLen, (key, short offset) * count
	byte CALL_PTR = 46;       // byte argc: (args... pointer -- [value])
	byte PUSH_SHORT = 47;     // short value
	byte PUSH_BYTE = 53;      // byte value
	byte RETURN_VALUE = 54;   // (value -- )
	byte LOAD_GLOBAL = 61;    // int slot
	byte STORE_GLOBAL = 62;   // int slot
	byte FUNC_REF = 63;       // short function id: ( -- pointer)
	// Fused forms made by GTLProgGenerator.optimizeBytecode
	byte LOAD_LOCAL3 = 65;            // 27 27 27
	byte LOAD_LOCAL2 = 66;            // 27 27
	byte PUSH_BYTE2 = 67;             // 53 53
	byte PUSH_BYTE_LOAD_LOCAL = 68;   // 53 27
	byte LOAD_LOCAL_PUSH_BYTE = 69;   // 27 53
	byte SYSCALL_STORE_LOCAL = 70;    // 39 28
	byte LOAD_LOCAL_PUTFIELD = 71;    // 27 42
	byte PUSH_BYTE_LOAD_LOCAL_PUTFIELD = 72; // 53 27 42
	byte LOAD_LOCAL_ADD_RETURN = 73;  // 27 1 54
	byte LOAD_LOCAL_RETURN = 74;      // 27 54

	/** Length in bytes of each instruction, indexed by opcode & 0xFF; the switches (44, 45) vary. */
	int[] INSTRUCTION_LENGTH = {
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 6, 6, 1, //  0-15
		1, 1, 1, 1, 1, 1, 1, 1, 1, 6, 6, 5, 5, 5, 3, 1, // 16-31
		1, 3, 3, 3, 4, 5, 2, 5, 1, 1, 2, 2, 11, 6, 2, 3, // 32-47
		1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 5, 5, 3, // 48-63
		1, 13, 9, 3, 6, 6, 9, 6, 7, 5, 5, 1, 1, 1, 1, 1, // 64-79
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
	};
}
