/*
 * Copies a task file object and writes it to a binary stream. save writes a fixed header first. It
 * then computes every section's size with the size helpers, so the total length can be written
 * before any section. After that it writes the string, code, callback, library, struct and
 * unresolved-syscall sections, the later ones only for high enough languageVersion values. The
 * size helpers and the writers must match byte for byte, because each section header carries its
 * computed payload length.
 */
package com.tordetix.gtl.etf;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class ETFUtil {

    // 克隆一个ETF
    static public ETFFile clone(ETFFile etf) {
        // Scalars are copied directly and arrays into fresh arrays. stringTable and functions have
        // no null check, so the source must have them set; the other optional arrays stay null in
        // the copy when null in the source.
        ETFFile newetf = new ETFFile();

        newetf.languageVersion = etf.languageVersion;
        newetf.fileVersion = etf.fileVersion;

        newetf.taskID = etf.taskID;
        newetf.modifyTime = etf.modifyTime;
        newetf.heapSize = etf.heapSize;

        if (etf.heapDataType != null) {
            newetf.heapDataType = new byte[etf.heapDataType.length];
            System.arraycopy(etf.heapDataType, 0, newetf.heapDataType, 0,
                             etf.heapDataType.length);
        }

        newetf.taskAttr = etf.taskAttr;
        newetf.taskName = etf.taskName;
        newetf.taskDesc = etf.taskDesc;

        newetf.stringTable = new String[etf.stringTable.length];
        System.arraycopy(etf.stringTable, 0, newetf.stringTable, 0,
                         etf.stringTable.length);

        newetf.functions = new ETFFunction[etf.functions.length];
        for (int i = 0; i < newetf.functions.length; i++)
            newetf.functions[i] = etf.functions[i].cloneImpl();

        if (etf.callbacks != null) {
            // Only the table itself is new; the keys and values are the same objects as the
            // source's, so adding or removing callbacks on the copy leaves the source unchanged.
            newetf.callbacks = new Hashtable();
            Enumeration keys = etf.callbacks.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                newetf.callbacks.put(key, etf.callbacks.get(key));
            }
        }

        if (etf.libraries != null) {
            newetf.libraries = new String[etf.libraries.length];
            System.arraycopy(etf.libraries, 0, newetf.libraries, 0,
                             etf.libraries.length);
        }

        if (etf.structs != null) {
            newetf.structs = new ETFStruct[etf.structs.length];

            for (int i = 0; i < newetf.structs.length; i++) {
                newetf.structs[i] = etf.structs[i].cloneImpl();
            }
        }

        if (etf.unresolvedSyscalls != null) {
            newetf.unresolvedSyscalls = new String[etf.unresolvedSyscalls.
                                          length];
            System.arraycopy(etf.unresolvedSyscalls, 0,
                             newetf.unresolvedSyscalls, 0,
                             etf.unresolvedSyscalls.length);
        }

        return newetf;
    }

    // 计算字符串表大小
    private static int getStringTableSize(ETFFile etf) {
        // An empty table writes no section at all, so it costs zero bytes rather than a six-byte
        // header.
        if (etf.stringTable.length == 0)
            return 0;

        // Six bytes of section header: a two-byte tag, a two-byte entry count and a two-byte
        // payload length.
        int ret = 6;
        for (int i = 0; i < etf.stringTable.length; i++) {
            // This matches writeUTF16String, one or two prefix bytes plus two bytes per char: 5
            // chars take 1 + 10 = 11 bytes, 200 chars take 2 + 400 = 402.
            if (etf.stringTable[i].length() < 128)
                ret += 1 + 2 * etf.stringTable[i].length();
            else
                ret += 2 + 2 * etf.stringTable[i].length();
        }

        return ret;
    }

    // 计算代码段大小
    private static int getCodeSize(ETFFile etf) {
        // The code header is eight bytes because its length field is a four-byte int.
        int ret = 8;

        for (int i = 0; i < etf.functions.length; i++) {
            // Per function: one byte for the parameter count, two for localVariables and four for
            // the bytecode length.
            ret += 7;
            ret += etf.functions[i].paramTypes.length;
            // From version 4, save also writes a return type byte and the local variable type
            // bytes.
            if (etf.languageVersion >= 4) {
                ret += 1;
                ret += etf.functions[i].localVarTypes.length;
            }
            ret += etf.functions[i].bytecode.length;
        }

        return ret;
    }

    // 计算回调函数表大小
    private static int getCallbackSize(ETFFile etf) {
        int ret = 6;

        etf.callbacks.size();

        Enumeration keys = etf.callbacks.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (key.length() < 128)
                ret += 1 + 2 * key.length();
            else
                ret += 2 + 2 * key.length();
            ret += 2;
        }

        return ret;
    }

    // 计算库函数定义表大小
    private static int getLibrarySize(ETFFile etf) {
        int ret = 6;

        for (int i = 0; i < etf.libraries.length; i++) {

            String key = etf.libraries[i];

            if (key.length() < 128)
                ret += 1 + 2 * key.length();
            else
                ret += 2 + 2 * key.length();
        }

        return ret;
    }

    private static int getStructDefSize(ETFFile etf) {
        int ret = 6;

        for (int i = 0; i < etf.structs.length; i++) {
            // Each struct takes a four-byte typeID, a two-byte memberCount and memberCount type
            // bytes; save writes the whole memberTypes array, so its length must equal
            // memberCount.
            ret += 6 + etf.structs[i].memberCount;
        }

        return ret;
    }

    private static int getUnresolvedSyscallSize(ETFFile etf) {
        if (etf.unresolvedSyscalls == null)
            return 0;

        int ret = 6;

        for (int i = 0; i < etf.unresolvedSyscalls.length; i++) {
            try {
                // Counted as the UTF-8 byte length plus the two-byte length that writeUTF writes
                // before it.
                ret +=
                        etf.unresolvedSyscalls[i].getBytes("UTF-8").length + 2;
            } catch (Exception e) {}
        }

        return ret;
    }

    public static void save(ETFFile etf, OutputStream os)
            throws IOException {
        save(etf, new DataOutputStream(os));
    }

    public static void save(ETFFile etf, DataOutputStream os)
            throws IOException {
        // The language version is added to a fixed constant, so the first int carries both a
        // marker and the version.
        os.writeInt(0x45474C00 + etf.languageVersion);
        os.writeShort(etf.fileVersion);
        os.writeShort(etf.taskID);
        os.writeInt(etf.modifyTime);
        os.writeShort(etf.heapSize);
        // heapDataType is written raw with no length prefix, and only from version 4.
        if (etf.languageVersion >= 4)
            os.write(etf.heapDataType);
        os.writeShort(etf.taskAttr);

        int nlen = etf.taskName.length();
        // Lengths under 128 take one byte; longer ones take two with the top bit of the first set.
        // For example, 300 (0x12C) is written as 0x81 0x2C.
        if (nlen < 128) {
            os.writeByte((int) nlen);
        } else {
            os.writeByte((int) (nlen >> 8) & 0xFF | 0x80);
            os.writeByte((int) (nlen & 0xFF));
        }

        char[] ndata = etf.taskName.toCharArray();
        for (int j = 0; j < ndata.length; j++)
            os.writeChar((int) ndata[j]);

        nlen = etf.taskDesc.length();
        if (nlen < 128) {
            os.writeByte((int) nlen);
        } else {
            os.writeByte((int) (nlen >> 8) & 0xFF | 0x80);
            os.writeByte((int) (nlen & 0xFF));
        }

        ndata = etf.taskDesc.toCharArray();
        for (int j = 0; j < ndata.length; j++)
            os.writeChar((int) ndata[j]);

        // All sizes are computed up front, because the total length precedes the sections in the
        // stream.
        int stLen = getStringTableSize(etf);
        int codeLen = getCodeSize(etf);
        int callbackLen = 0, libraryLen = 0;

        // From version 1, callbacks and libraries must be non-null, since both sections are always
        // written.
        if (etf.languageVersion >= 1) {
            callbackLen = getCallbackSize(etf);
            libraryLen = getLibrarySize(etf);
        }

        int structDefLen = 0;
        if (etf.languageVersion >= 4) {
            structDefLen = getStructDefSize(etf);
        }

        int unresolvedSyscallLen = 0;
        if (etf.languageVersion >= 4) {
            unresolvedSyscallLen = getUnresolvedSyscallSize(etf);
        }

        // The total includes each section's header, so it equals the number of bytes after the int
        // written next.
        int totalLen = stLen + codeLen + callbackLen + libraryLen + structDefLen +
                unresolvedSyscallLen;

        // 写总长度
        os.writeInt(totalLen);

        // 写字符串表
        if (etf.stringTable.length > 0) {
            os.writeShort(0x5354); // ST
            os.writeShort(etf.stringTable.length);
            os.writeShort(stLen - 6);
            if (stLen >= 0x8000)
                throw new IOException("字符串表过大！");

            for (int i = 0; i < etf.stringTable.length; i++) {
                writeUTF16String(os, etf.stringTable[i]);
            }
        }

        // 写函数数据段
        os.writeShort(0x4354); // CT
        os.writeShort(etf.functions.length);
        os.writeInt((int) (codeLen - 8)); // length!
        for (int i = 0; i < etf.functions.length; i++) {
            // This order must mirror getCodeSize: return type (v4+), parameter count and types,
            // localVariables, local types (v4+), then bytecode length and bytes.
            if (etf.languageVersion >= 4)
                os.writeByte(etf.functions[i].returnType);
            os.writeByte(etf.functions[i].paramTypes.length);

            os.write(etf.functions[i].paramTypes);

            os.writeShort(etf.functions[i].localVariables);
            if (etf.languageVersion >= 4)
                os.write(etf.functions[i].localVarTypes);

            os.writeInt(etf.functions[i].bytecode.length);
            os.write(etf.functions[i].bytecode);
        }
        if (etf.languageVersion >= 1) {
            // 写回调函数表
            os.writeShort(0x4342); // CB
            os.writeShort(etf.callbacks.size());
            os.writeShort(callbackLen - 6);

            Enumeration keys = etf.callbacks.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                writeUTF16String(os, key);

                // Each callback value must be a Short for this cast to succeed.
                os.writeShort(((Short) etf.callbacks.get(key)).shortValue());
            }

            // 写库函数定义表
            os.writeShort(0x4C42); // LB
            os.writeShort(etf.libraries.length);
            os.writeShort(libraryLen - 6);

            for (int i = 0; i < etf.libraries.length; i++) {
                writeUTF16String(os, etf.libraries[i]);
            }
        }

        // 写结构体定义表
        if (etf.languageVersion >= 4) {
            // From version 4, the struct section is written even when it is empty, so structs must
            // not be null.
            os.writeShort(0x5344); // SD
            os.writeShort(etf.structs.length);
            os.writeShort(structDefLen - 6);

            for (int i = 0; i < etf.structs.length; i++) {
                os.writeInt(etf.structs[i].typeID);
                os.writeShort(etf.structs[i].memberCount);
                os.write(etf.structs[i].memberTypes);
            }
        }

        // 写未解析系统调用表
        if (etf.languageVersion >= 4 && etf.unresolvedSyscalls != null) {
            os.writeShort(0x5553); // US
            os.writeShort(etf.unresolvedSyscalls.length);
            os.writeShort(unresolvedSyscallLen - 6);

            for (int i = 0; i < etf.unresolvedSyscalls.length; i++) {
                // writeUTF writes a two-byte length and modified UTF-8, unlike the UTF-16 strings
                // in the other sections.
                os.writeUTF(etf.unresolvedSyscalls[i]);
            }
        }
        os.flush();
    }

    /**
     * Writes the length prefix used by every UTF-16 string here, then each char as two big-endian
     * bytes; the size helpers rely on this exact layout.
     */
    private static void writeUTF16String(DataOutputStream os, String str)
            throws IOException {
        int slen = str.length();
        if (slen < 128) {
            os.writeByte( (int) slen);
        } else {
            os.writeByte( (int) (slen >> 8) & 0xFF | 0x80);
            os.writeByte( (int) (slen & 0xFF));
        }

        char[] data = str.toCharArray();
        for (int j = 0; j < data.length; j++)
            os.writeChar( (int) data[j]);
    }
}
