/*
 * Compiles GTL source files for one device into gzip-compressed .etf.gz program files, each with a
 * .etd side file of debug tables and, for libraries, a text .info list of functions. The
 * constructor loads a device database that all instances share and builds a Preprocessor
 * environment for the device; every later call uses that environment. compile preprocesses a file,
 * builds its libraries first by calling itself, and hashes the source together with the libraries'
 * debug info. It skips the build when that hash matches the one stored in the .etd file; otherwise
 * it parses, generates code and writes the three files. The compileInMemory variants parse and
 * generate without reading or writing any files.
 */
package com.tordetix.gtl.compiler;

import com.tordetix.gtl.codegen.CodeGenException;
import com.tordetix.gtl.codegen.GTLProgGenerator;
import com.tordetix.gtl.codegen.syscall.CommentProperties;
import com.tordetix.gtl.codegen.syscall.SystemFunctionManager;
import com.tordetix.gtl.decompiler.DecompileException;
import com.tordetix.gtl.decompiler.ETFDebugInfo;
import com.tordetix.gtl.decompiler.GTLDeCompiler;
import com.tordetix.gtl.etf.ETFFile;
import com.tordetix.gtl.etf.ETFUtil;
import com.tordetix.gtl.preprocess.GTLPreProcessor;
import com.tordetix.gtl.preprocess.PreProcessorException;
import com.tordetix.security.Base64;
import com.tordetix.security.MD5;

import de.belrovo.polish.Device;
import de.belrovo.polish.Environment;
import de.belrovo.polish.devices.DeviceDatabase;
import de.belrovo.polish.preprocess.Preprocessor;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class GTLCompiler {

    /**
     * Output directory for the files compile writes; while null, each output is placed through
     * GTLPreProcessor.resolveFile relative to its source file.
     */
    private File targetPath;
    /**
     * Starts as true in each compile call and becomes false only once macro expansion gives
     * non-blank text, so after a skipped or up-to-date build isIgnored reports true.
     */
    private boolean ignored;
    private Preprocessor processor;
    /**
     * Appended to every output file name, so builds for different devices can share one directory.
     */
    private String deviceID;
    /**
     * Shared by all instances and reloaded only when a different polishPath is passed; access is
     * guarded by the class lock.
     */
    private static DeviceDatabase devices;
    private static String lastPolishPath;

    /**
     * Throws when deviceName is not in the database; params, if given, are added to the
     * environment as preprocessor variables.
     */
    public GTLCompiler(String polishPath, String deviceID, String deviceName, Map params) throws Exception {
        this.deviceID = deviceID;
        Device device;
        // The class lock covers both the possible reload and the lookup, so another thread cannot
        // swap the database between them.
        synchronized (GTLCompiler.class) {
            if (!polishPath.equals(lastPolishPath) || devices == null) {
                devices = new DeviceDatabase();
                devices.init(new File(polishPath));
                lastPolishPath = polishPath;
            }
            device = devices.getDevice(deviceName);
        }
        if (device == null) {
            throw new Exception("未找到机型" + deviceName + "。");
        }
        Environment env = new Environment(new File(polishPath));
        env.initialize(device, Locale.getDefault());
        if (params != null) {
            env.addVariables(params);
        }
        this.processor = new Preprocessor(null, env, new File("."), false, true, false, null);
    }

    public void setTargetPath(String path) {
        this.setTargetPath(new File(path));
    }

    public void setTargetPath(File path) {
        this.targetPath = path.getAbsoluteFile();
    }

    /**
     * Also clears any LimitFound value left from earlier work, so limitRevisionNeedPass sees only
     * a LimitFound set after this call.
     */
    public void addLimitRevision(String revision) {
        this.processor.removeVariable("LimitRevision");
        this.processor.removeVariable("LimitFound");
        this.processor.addVariable("LimitRevision", revision);
    }

    /**
     * True only when a LimitRevision is set and LimitFound is not the string "true"; compile then
     * returns null without building.
     */
    public boolean limitRevisionNeedPass() {
        String tmp1 = this.processor.getVariable("LimitRevision");
        String tmp2 = this.processor.getVariable("LimitFound");
        if (tmp1 != null) {
            if (tmp2 != null && tmp2.equals("true")) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The result is the total character count of the source lines followed by the Base64 form of
     * an MD5 over the UTF-8 source and, for each library, its mainFile and asmContent. For
     * example, lines of 10 and 5 characters give "15" followed by the encoded hash.
     */
    protected static String getDigest(String[] content, List<ETFDebugInfo> libInfos) throws IOException {
        MD5 md5 = new MD5();
        int length = 0;
        for (int i = 0; i < content.length; i++) {
            byte[] data = content[i].getBytes("UTF-8");
            md5.update(data, 0, data.length);
            // Counts chars rather than UTF-8 bytes, so the prefix is the plain string length.
            length += content[i].length();
        }
        ETFDebugInfo[] arr = new ETFDebugInfo[libInfos.size()];
        libInfos.toArray(arr);
        // Sorts a copy of the list by mainFile, so the hash does not depend on the order in which
        // the libraries were declared.
        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                if (arr[i].mainFile.compareTo(arr[j].mainFile) > 0) {
                    ETFDebugInfo tmp = arr[i];
                    arr[i] = arr[j];
                    arr[j] = tmp;
                }
            }
        }
        for (int i = 0; i < arr.length; i++) {
            byte[] data = arr[i].mainFile.getBytes("UTF-8");
            md5.update(data, 0, data.length);
            data = arr[i].asmContent.getBytes("UTF-8");
            md5.update(data, 0, data.length);
        }
        return length + new String(Base64.encode(md5.digest()), "ISO-8859-1");
    }

    public File compile(String gtlFile, boolean forceBuild) throws IOException, ParseException, PreProcessorException, CodeGenException {
        return this.compile(new File(gtlFile), forceBuild, new HashSet<File>(), new HashMap<File, ETFDebugInfo>());
    }

    /**
     * compiledFile holds every source already visited in this build tree, and etdCache maps built
     * library files to their parsed debug info; both are shared across the recursive calls.
     * Returns the .etf.gz file, or null when the revision limit applies or the expanded source is
     * blank.
     */
    public File compile(File gtlFile, boolean forceBuild, Set<File> compiledFile, Map<File, ETFDebugInfo> etdCache) throws IOException, ParseException, PreProcessorException, CodeGenException {
        File etfFile = this.getETFFile(gtlFile);
        File etdFile = this.getETDFile(gtlFile);
        this.ignored = true;
        // The file is recorded before its libraries are handled, so a library that refers back to
        // it is not built again; the expected output path is used instead.
        compiledFile.add(gtlFile);

        GTLPreProcessor preproc = new GTLPreProcessor(this.processor, false);
        // Macro expansion is deferred until after the digest check, so the digest covers the
        // source before macros are applied.
        String[] gtlContent = preproc.processWithoutMacro(gtlFile);
        if (limitRevisionNeedPass()) {
            return null;
        }

        List<File> libs = preproc.getLibraries();
        List<String> libNames = new ArrayList<String>();
        List<ETFDebugInfo> libInfos = new ArrayList<ETFDebugInfo>();
        // The count is taken before the loop, so libraries appended below are not built here; they
        // are only read from their existing output and keep later entries from adding them twice.
        int c = libs.size();
        for (int k = 0; k < c; k++) {
            File f = libs.get(k);
            File etff;
            if (compiledFile.contains(f)) {
                etff = this.getETFFile(f);
            } else {
                // Each library is built first, so its output exists before its debug info is read.
                etff = this.compile(f, forceBuild, compiledFile, etdCache);
            }
            ETFDebugInfo dinfo = etdCache.get(etff);
            if (dinfo == null) {
                try {
                    dinfo = new GTLDeCompiler().decompile(etff);
                    etdCache.put(etff, dinfo);
                } catch (DecompileException de) {
                    throw new ParseException("decompile library " + etff.getName() + " fail.");
                }
            }
            // Only debug info with fileVersion 1 is accepted as a library; anything else fails the
            // build.
            if (dinfo.fileVersion != 1) {
                throw new ParseException(etff.getName() + " is not a library.");
            }
            libInfos.add(dinfo);
            libNames.add(this.getFileName(f));
            // Adds the libraries a library itself depends on, matched by file name only, e.g. a
            // listed name "util" is compared against "util.gtl".
            int dinfoLibCount = dinfo.libraries != null ? dinfo.libraries.length : 0;
            for (int i = 0; i < dinfoLibCount; i++) {
                String gtlName = dinfo.libraries[i] + ".gtl";
                // check whether gtlName already in libs
                boolean found = false;
                int libsCount = libs.size();
                for (int j = 0; j < libsCount; j++) {
                    if (libs.get(j).getName().equals(gtlName)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // The output path comes from a bare file name, so with targetPath set it is
                    // looked for under targetPath.
                    etff = getETFFile(new File(gtlName));
                    ETFDebugInfo dinfo2 = etdCache.get(etff);
                    if (dinfo2 == null) {
                        try {
                            dinfo2 = new GTLDeCompiler().decompile(etff);
                            etdCache.put(etff, dinfo2);
                        } catch (DecompileException de) {
                            throw new ParseException("decompile library " + etff.getName() + " fail.");
                        }
                    }
                    if (dinfo2.fileVersion != 1) {
                        throw new ParseException(etff.getName() + " is not a library.");
                    }
                    libs.add(new File(gtlName));
                    libInfos.add(dinfo2);
                    libNames.add(this.getFileName(new File(gtlName)));
                }
            }
        }

        // 计算内容摘要，摘要为主文件内容连同库文件相关信息的哈希
        String newDigest = getDigest(gtlContent, libInfos);
        // Unless forceBuild is set, an unchanged digest returns the existing output at once, with
        // no macro expansion, parsing or writing.
        if (!forceBuild) {
            String oldDigest = GTLDeCompiler.readDigest(etdFile);
            if (oldDigest != null && oldDigest.equals(newDigest)) {
                return etfFile;
            }
        }

        // Line numbers in parse and generation errors refer to this expanded text; preproc maps
        // them back to source files below.
        String gtlContent2 = preproc.processMacro(gtlContent);
        if (gtlContent2.trim().length() == 0)
            return null;
        // Reached only when a real build goes ahead; any error after this point leaves ignored
        // false.
        this.ignored = false;
        try {
            GTLParser parser = new GTLParser(new StringReader(gtlContent2));
            GTLProg prog = parser.Parse();
            ETFFile etf = new ETFFile();
            File libInfoFile = getLibInfoFile(gtlFile);
            GTLProgGenerator codegen = new GTLProgGenerator(prog, etf, libNames, libInfos, libInfoFile);
            codegen.setGenerateOption(true);
            codegen.generate();
            // The task name is the source file name without its extension, set after generate has
            // filled etf.
            etf.taskName = this.getFileName(gtlFile);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(etfFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                GZIPOutputStream zos = new GZIPOutputStream(bos);
                // Closing the gzip stream writes its trailer and also closes bos and fos; the
                // finally close on fos covers the case where writing fails first.
                ETFUtil.save(etf, zos);
                zos.flush();
                zos.close();
                bos.flush();
            } catch (IOException e) {
                throw e;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }

            fos = null;
            try {
                fos = new FileOutputStream(etdFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                // Layout of the .etd file: the digest first, then line tables, globals, functions,
                // structs and the source line map, each as a count followed by entries; any change
                // to order or field types changes the file layout.
                LongUTFDataOutputStream dos = new LongUTFDataOutputStream(bos);
                dos.writeUTF(newDigest);

                // One entry per code-generator table, each written as its length and then its
                // values as shorts.
                Object[] lineNumTable = codegen.getLineNumTable();
                int lineNumCount = lineNumTable.length;
                dos.writeInt(lineNumCount);
                for (int i = 0; i < lineNumCount; i++) {
                    int[] lineNums = (int[]) lineNumTable[i];
                    dos.writeInt(lineNums.length);
                    for (int j = 0; j < lineNums.length; j++) {
                        dos.writeShort(lineNums[j]);
                    }
                }

                GTLProgGenerator.VariableDef[] vars = codegen.getGlobalVariables();
                int varsCount = vars.length;
                dos.writeInt(varsCount);
                for (int i = 0; i < varsCount; i++) {
                    // Each variable record is type, name, typeName or "" when null, functionID and
                    // address; the same record is used for parameters, locals and struct members
                    // below.
                    dos.writeInt(vars[i].type);
                    dos.writeUTF(vars[i].name);
                    if (vars[i].typeName != null)
                        dos.writeUTF(vars[i].typeName);
                    else
                        dos.writeUTF("");
                    dos.writeInt(vars[i].functionID);
                    dos.writeInt(vars[i].address);
                }

                GTLProgGenerator.FunctionDef[] funcs = codegen.getFunctions();
                int funcsCount = funcs.length;
                dos.writeInt(funcsCount);
                for (int i = 0; i < funcsCount; i++) {
                    dos.writeInt(funcs[i].id);
                    dos.writeUTF(funcs[i].name);
                    // Return types are written only from language version 4 on; older programs get
                    // -1 in that slot.
                    if (etf.languageVersion >= 4) {
                        dos.writeInt(funcs[i].returnType);
                    } else {
                        dos.writeInt(-1);
                    }
                    int paramsCount = funcs[i].params.size();
                    dos.writeInt(paramsCount);
                    for (int j = 0; j < paramsCount; j++) {
                        GTLProgGenerator.VariableDef param = funcs[i].params.get(j);
                        dos.writeInt(param.type);
                        dos.writeUTF(param.name);
                        if (param.typeName != null)
                            dos.writeUTF(param.typeName);
                        else
                            dos.writeUTF("");
                        dos.writeInt(param.functionID);
                        dos.writeInt(param.address);
                    }

                    // Locals are written in the iteration order of the function's localVariables
                    // map values.
                    Object[] localVars = funcs[i].localVariables.values().toArray();
                    int localVarsCount = localVars.length;
                    dos.writeInt(localVarsCount);
                    for (int j = 0; j < localVarsCount; j++) {
                        GTLProgGenerator.VariableDef param = (GTLProgGenerator.VariableDef) localVars[j];
                        dos.writeInt(param.type);
                        dos.writeUTF(param.name);
                        if (param.typeName != null)
                            dos.writeUTF(param.typeName);
                        else
                            dos.writeUTF("");
                        dos.writeInt(param.functionID);
                        dos.writeInt(param.address);
                    }
                }

                GTLProgGenerator.StructDef[] sds = codegen.getStructDefs();
                int sdsCount = sds.length;
                dos.writeInt(sdsCount);
                for (int i = 0; i < sdsCount; i++) {
                    dos.writeUTF(sds[i].name);
                    if (sds[i].parentName != null)
                        dos.writeUTF(sds[i].parentName);
                    else
                        dos.writeUTF("");
                    dos.writeInt(sds[i].typeID);
                    int memberSize = sds[i].members.size();
                    dos.writeInt(memberSize);
                    for (int j = 0; j < memberSize; j++) {
                        GTLProgGenerator.VariableDef param = sds[i].members.get(j);
                        dos.writeInt(param.type);
                        dos.writeUTF(param.name);
                        if (param.typeName != null)
                            dos.writeUTF(param.typeName);
                        else
                            dos.writeUTF("");
                        dos.writeInt(param.functionID);
                        dos.writeInt(param.address);
                    }
                }

                // get line number map
                dos.writeUTF(gtlFile.getAbsolutePath());
                ArrayList<GTLPreProcessor.LineInfo> lineList = preproc.getLineInfoList();
                HashMap<File, Integer> srcFileMap = new HashMap<File, Integer>();
                ArrayList<File> srcFiles = new ArrayList<File>();
                int lineListCount = lineList.size();
                int lineMapArr[][] = new int[lineListCount][2];
                // Gives each source file an index in order of first use and maps every expanded
                // line to a pair of file index and source line. For example, lines from main.gtl,
                // main.gtl and inc.gtl give files [main.gtl, inc.gtl] and pairs (0,a), (0,b),
                // (1,c).
                for (int j = 0; j < lineListCount; j++) {
                    File f = lineList.get(j).file;
                    if (srcFileMap.containsKey(f)) {
                        lineMapArr[j][0] = srcFileMap.get(f).intValue();
                    } else {
                        srcFiles.add(f);
                        srcFileMap.put(f, srcFiles.size() - 1);
                        lineMapArr[j][0] = srcFiles.size() - 1;
                    }
                    lineMapArr[j][1] = lineList.get(j).lineNo;
                }
                int srcFileSize = srcFiles.size();
                dos.writeInt(srcFileSize);
                for (int j = 0; j < srcFileSize; j++) {
                    // Paths are relative to the main file's directory; the main file itself is
                    // written by its bare name.
                    dos.writeUTF(this.getRelatePath(srcFiles.get(j), gtlFile));
                }
                int lineMapArrSize = lineMapArr.length;
                dos.writeInt(lineMapArrSize);
                for (int j = 0; j < lineMapArrSize; j++) {
                    dos.writeByte(lineMapArr[j][0]);
                    dos.writeShort(lineMapArr[j][1]);
                }
                // The buffer must be flushed here, because the finally block closes only fos and
                // would drop any bytes still held in bos.
                bos.flush();
            } catch (IOException e) {
                throw e;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }

            // Written only for library output (fileVersion 1), as one line per function in GBK
            // encoding.
            if (etf.fileVersion == 1) {
                try {
                    // write .info file
                    fos = new FileOutputStream(libInfoFile);
                    PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, "GBK"));
                    GTLProgGenerator.FunctionDef[] funcs = codegen.getFunctions();
                    // Sorts in FunctionDef's natural order; callbacks are written as "id=CALLBACK
                    // name", all others as "id=name".
                    Arrays.sort(funcs);
                    int funcsCount = funcs.length;
                    for (int i = 0; i < funcsCount; i++) {
                        if (funcs[i].isCallback) {
                            pw.println(funcs[i].id + "=CALLBACK " + funcs[i].name);
                        } else {
                            pw.println(funcs[i].id + "=" + funcs[i].name);
                        }
                    }

                    // Flushing the writer pushes its encoded text into fos before the finally
                    // block closes it.
                    pw.flush();
                } catch (IOException e) {
                    throw e;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            return etfFile;
        } catch (ParseException pe) {
            // The error line is taken from the token after the last one consumed, the place where
            // parsing stopped, and is mapped back to its source file and line.
            throw new CodeGenException(null,
                    this.getErrorString(pe.getMessage(), gtlContent2, preproc, pe.currentToken.next.beginLine),
                    preproc.getFileOfLine(pe.currentToken.next.beginLine), preproc.getLineOfLine(pe.currentToken.next.beginLine));
        } catch (CodeGenException cge) {
            throw new CodeGenException(null, this.getErrorString(cge.getMessage(), gtlContent2, preproc, cge.getLineNum()),
                    preproc.getFileOfLine(cge.getLineNum()), preproc.getLineOfLine(cge.getLineNum()));
        } catch (TokenMgrError tme) {
            throw new CodeGenException(null, this.getErrorString(tme.getMessage(), gtlContent2, preproc, tme.getLineNum()),
                    preproc.getFileOfLine(tme.getLineNum()), preproc.getLineOfLine(tme.getLineNum()));
        } catch (Throwable e) {

            CodeGenException ne = new CodeGenException(null, e.toString(), null, 0);
            ne.setStackTrace(e.getStackTrace());
            throw ne;
        }
    }

    /**
     * Builds a path to "to" relative to the directory of "from". For example, from /a/b/main.gtl
     * to /a/c/lib.gtl: the segments ["", "a", "b", "main.gtl"] and ["", "a", "c", "lib.gtl"] share
     * 2, fromLeft is 4-2-1=1, giving "../c/lib.gtl".
     */
    private String getRelatePath(File to, File from) {
        if (to.equals(from)) {
            return to.getName();
        }
        String[] secs1 = from.getAbsolutePath().replace(File.separatorChar, '/').split("/");
        String[] secs2 = to.getAbsolutePath().replace(File.separatorChar, '/').split("/");
        int matchCount;
        for (matchCount = 0; secs1.length > matchCount && secs2.length > matchCount && secs1[matchCount].equals(secs2[matchCount]); matchCount++) {
        }
        // With no common first segment, for example on different drive roots, the absolute path is
        // returned.
        if (matchCount == 0) {
            return to.getAbsolutePath();
        }
        // get left from
        int fromLeft = secs1.length - matchCount - 1;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fromLeft; i++) {
            sb.append("../");
        }
        for (int i = matchCount; i < secs2.length; i++) {
            sb.append(secs2[i]);
            if (i < secs2.length - 1) {
                sb.append("/");
            }
        }
        String ret = sb.toString();
        if ((new File(from.getParentFile(), ret)).equals(to)) {
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * errorLine is a line of the expanded text; the message names the source file and line it came
     * from, followed by the surrounding lines.
     */
    private String getErrorString(String msg, String content, GTLPreProcessor preproc, int errorLine) {
        File lineFile = preproc.getFileOfLine(errorLine);
        int lineLine = preproc.getLineOfLine(errorLine);
        String line = getErrorLine(content, errorLine);
        return msg + "\n文件：" + lineFile.getAbsolutePath() + ", 第" + lineLine + "行\n错误行内容：\n" + line;
    }

    private static String getErrorLine(String content, int errorLine) {
        try {
            if (errorLine == 0)
                return "";
            StringReader sr = new StringReader(content);
            BufferedReader br = new BufferedReader(sr);
            int currentLine = 0;
            String lastLine = "";
            String line;
            while ((line = br.readLine()) != null) {
                if (++currentLine == errorLine) {
                    String nextLine = br.readLine();
                    if (nextLine == null) {
                        return lastLine + "\n" + line;
                    } else {
                        return lastLine + "\n" + line + "\n" + nextLine;
                    }
                }
                lastLine = line;
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Preprocesses the text in memory and generates with no libraries, no lib-info file and no
     * files written.
     */
    public ETFFile compileInMemory(String gtlContent) throws IOException, ParseException, PreProcessorException, CodeGenException {
        gtlContent = new GTLPreProcessor(this.processor, false).processInMemory(gtlContent);
        GTLParser parser = new GTLParser(new StringReader(gtlContent));
        GTLProg prog = parser.Parse();
        ETFFile etf = new ETFFile();
        GTLProgGenerator codegen = new GTLProgGenerator(prog, etf, null, null, null);
        codegen.generate();
        return etf;
    }

    /**
     * Skips preprocessing entirely and returns the program as uncompressed bytes, unlike the gzip
     * files that compile writes.
     */
    public static byte[] compileInMemory(String gtlContent, Properties systemFuncs)
            throws IOException, ParseException, PreProcessorException, CodeGenException {
        GTLParser parser = new GTLParser(new StringReader(gtlContent));
        GTLProg prog = parser.Parse();
        ETFFile etf = new ETFFile();
        GTLProgGenerator codegen = new GTLProgGenerator(prog, etf, null, null, null);
        // The system functions are configured through a static call before generate, so this must
        // happen first for the generated code to use them.
        SystemFunctionManager.configure(new CommentProperties(systemFuncs));
        codegen.generate();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ETFUtil.save(etf, bos);
        return bos.toByteArray();
    }

    /**
     * 去除源码中的空白行
     *
     * @param content 源码
     */
    private String removeEmptyLines(String content) {
        String[] lines = content.split("\\r\\n|\\n");
        StringBuffer buf = new StringBuffer(content.length());
        int emptyCount = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].trim().length() > 0) {
                String line = lines[i].replaceAll("\t", "    ");
                buf.append(line);
                buf.append("\r\n");
                emptyCount = 0;
            } else {
                if (++emptyCount < 2) {
                    buf.append("\r\n");
                }
            }
        }
        return buf.toString();
    }

    /**
     * The source name must contain a dot, or substring(0, -1) throws; for example game.gtl with
     * device ID N73 gives game_N73.etf.gz.
     */
    private File getETFFile(File gtlFile) throws IOException {
        String name = gtlFile.getName();
        int pos = name.lastIndexOf('.');
        name = name.substring(0, pos);
        if (this.targetPath == null) {
            return GTLPreProcessor.resolveFile(gtlFile, name + "_" + this.deviceID + ".etf.gz");
        } else {
            return new File(this.targetPath, name + "_" + this.deviceID + ".etf.gz");
        }
    }

    /**
     * Unlike the output-name helpers, a name with no dot is returned whole.
     */
    private String getFileName(File f) {
        String name = f.getName();
        int pos = name.lastIndexOf('.');
        if (pos == -1) {
            return name;
        }
        return name.substring(0, pos);
    }

    /**
     * Same naming rule as the .etf.gz file, with the .etd extension.
     */
    private File getETDFile(File gtlFile) throws IOException {
        String name = gtlFile.getName();
        int pos = name.lastIndexOf('.');
        name = name.substring(0, pos);
        if (this.targetPath == null) {
            return GTLPreProcessor.resolveFile(gtlFile, name + "_" + this.deviceID + ".etd");
        } else {
            return new File(this.targetPath, name + "_" + this.deviceID + ".etd");
        }
    }

    /**
     * Same naming rule, with the .info extension; compile writes this file only for libraries.
     */
    private File getLibInfoFile(File gtlFile) throws IOException {
        String name = gtlFile.getName();
        int pos = name.lastIndexOf('.');
        name = name.substring(0, pos);
        if (this.targetPath == null) {
            return GTLPreProcessor.resolveFile(gtlFile, name + "_" + this.deviceID + ".info");
        } else {
            return new File(this.targetPath, name + "_" + this.deviceID + ".info");
        }
    }

    public boolean isIgnored() {
        return ignored;
    }

    /**
     * Parses a fixed two-declaration sample with the DataDef rule and prints the resulting
     * definition.
     */
    public static void main(String[] args) {
        try {
            String gtl = "int a;int b;";
            GTLParser parser = new GTLParser(new StringReader(gtl));
            GTLDataDef def = parser.DataDef();
            System.out.println(def);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
