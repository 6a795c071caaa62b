/*
 * Keeps a table of system function prototypes, keyed by function name, parsed from property files.
 * Their keys are numeric ids and their values are signatures such as 'int add(int a, int b)'.
 * configure(File[]) records the files and their modification times and loads them. A daemon thread
 * started when the class loads then polls every three seconds and reloads all files when any
 * timestamp differs. Each parse builds a new map and swaps it into the volatile field in one
 * assignment, so lookups see either the old or the new table whole.
 */
package com.tordetix.gtl.codegen.syscall;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemFunctionManager implements Runnable {

	private static File[] configFiles = null;
	private static long[] configFileModifyTimes = null;
	private static HashMap<String, Integer> dataTypeMap = new HashMap<String, Integer>();
	private static volatile HashMap<String, SystemFunctionPrototype> systemFunctions = new HashMap<String, SystemFunctionPrototype>();
	static {
		initDataTypeMap();
		// The watcher starts on class load but skips each poll until configure(File[]) sets
		// configFiles.
		Thread watcher = new Thread(new SystemFunctionManager(), "SystemFunctionManager");
		watcher.setDaemon(true);
		watcher.start();
	}

	public void run() {
		while (true) {
			// Check the config files for changes every 3 seconds
			try {
				Thread.sleep(3000);
			} catch (Exception e) {
			}

			// Errors are swallowed here. A failed reload keeps the old table, and since the stored
			// times are not updated, it is retried on the next poll.
			try {
				if (configFiles == null) {
					continue;
				}

				boolean changed = false;
				for (int i = 0; i < configFiles.length; i++) {
					if (configFiles[i].lastModified() != configFileModifyTimes[i]) {
						changed = true;
						break;
					}
				}
				if (changed) {
					loadFromFiles();
					for (int i = 0; i < configFiles.length; i++) {
						configFileModifyTimes[i] = configFiles[i].lastModified();
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private static void initDataTypeMap() {
		// Primitive data types
		dataTypeMap.put("boolean", new Integer(0));
		dataTypeMap.put("byte", new Integer(1));
		dataTypeMap.put("short", new Integer(2));
		dataTypeMap.put("int", new Integer(3));
		dataTypeMap.put("Object", new Integer(4));

		// Generic object types
		dataTypeMap.put("String", new Integer(11));
		dataTypeMap.put("Sprite", new Integer(5));
		dataTypeMap.put("ImageSet", new Integer(6));
		dataTypeMap.put("Stream", new Integer(7));
		dataTypeMap.put("UWAPSegment", new Integer(8));
		dataTypeMap.put("Vector", new Integer(9));
		dataTypeMap.put("Hashtable", new Integer(10));
	}

	/**
	 * Maps a type name to a code: 'void' gives -1, unknown names fall back to the 'Object' code 4,
	 * and an array adds 16 to its element code, e.g. 'int[]' gives 3 + 16 = 19 and 'Foo[]' gives
	 * 20. typeStr must not be null.
	 */
	public static int getDataType(String typeStr) {
		if ("void".equals(typeStr)) {
			return -1;
		} else if (typeStr.endsWith("[]")) {
			typeStr = typeStr.substring(0, typeStr.length() - 2);
			int type;
			if (dataTypeMap.containsKey(typeStr)) {
				type = ((Integer) dataTypeMap.get(typeStr)).intValue();
			} else {
				type = 4;
			}
			return type + 16; // array types are offset by 16 from their element type
		} else {
			int type;
			if (dataTypeMap.containsKey(typeStr)) {
				type = ((Integer) dataTypeMap.get(typeStr)).intValue();
			} else {
				type = 4;
			}
			return type;
		}
	}

	public static void configure(File[] files) {
		long[] modifyTimes = new long[files.length];
		for (int i = 0; i < files.length; i++) {
			modifyTimes[i] = files[i].lastModified();
		}
		configFiles = files;
		configFileModifyTimes = modifyTimes;
		try {
			loadFromFiles();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the table from in-memory properties without touching the watched files, so a later
	 * change to those files can overwrite it.
	 */
	public static void configure(CommentProperties props) {
		parseConfigFile(props);
	}

	/**
	 * All files go into one CommentProperties, so a key repeated in a later file replaces the
	 * earlier entry.
	 */
	protected static void loadFromFiles() throws IOException {
		CommentProperties prop = new CommentProperties();
		for (int i = 0; configFiles != null && i < configFiles.length; i++) {
			prop.load(configFiles[i]);
		}
		parseConfigFile(prop);
	}

	protected static void parseConfigFile(CommentProperties props) {
		String[] keys = props.getKeys();
		HashMap<String, SystemFunctionPrototype> newFuncs = new HashMap<String, SystemFunctionPrototype>();
		for (int i = 0; i < keys.length; i++) {
			String keyStr = keys[i];
			String valueStr = props.getValue(keyStr);
			SystemFunctionPrototype newObj = new SystemFunctionPrototype();

			// Support both decimal and hex number as key
			if (keyStr.startsWith("0x") || keyStr.startsWith("0X")) {
				try {
					newObj.id = Integer.parseInt(keyStr.substring(2), 16);
				} catch (Exception e) {
					newObj.id = -1;	// Invalid
				}
			} else {
				try {
					newObj.id = Integer.parseInt(keyStr);
				} catch (Exception e) {
					newObj.id = -1;	// Invalid
				}
			}

			newObj.prototypeString = valueStr;
			newObj.comments = props.getComments(keyStr);
			newObj.srcFile = props.getFile(keyStr);
			newObj.lineNumber = props.getLineNum(keyStr);
			newObj.charIndex = props.getCharIndex(keyStr);

			// Parse entry format: '<RETURN_TYPE> <FUNCTION_NAME> (<PARAMETER_LIST>)'
			String pattern = "(\\S+)\\s+([^\\(]+)\\(([^\\)]*)\\)";
			Pattern pat = Pattern.compile(pattern, Pattern.DOTALL);
			Matcher mat = pat.matcher(valueStr);
			try {
				// Values that do not match the signature pattern are dropped without any message.
				if (mat.find()) {
					String retType = mat.group(1).trim();
					String funcName = mat.group(2).trim();
					String paramList = mat.group(3).trim();

					newObj.returnType = getDataType(retType);
					newObj.name = funcName;

					// Each parameter is split on a single space into type and name. A parameter
					// without a name throws, so the whole entry is skipped.
					String[] paramDefs = paramList.split(",");
					if(paramList.length()==0){	//no param split will return 1 more blank String, so replace that
						paramDefs = new String[0];
					}
					newObj.paramTypes = new int[paramDefs.length];
					newObj.paramNames = new String[paramDefs.length];
					try{
						for (int j = 0; j < paramDefs.length; j++) {
							String[] sec = paramDefs[j].trim().split(" ");
							newObj.paramTypes[j] = getDataType(sec[0].trim());
							newObj.paramNames[j] = sec[1].trim();
						}
					}catch(Exception ex){
						System.out.println("Invalid syscall format >"+Arrays.toString(paramDefs)+"<");
						continue;	//skip this entry
					}

					// Entries are keyed by name, so two ids with the same function name keep only
					// the one whose key came last in the key array.
					newFuncs.put(newObj.name, newObj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		systemFunctions = newFuncs;
	}

	public static String[] getAllFunctionNames() {
		Object[] arr = systemFunctions.keySet().toArray();
		String[] ret = new String[arr.length];
		System.arraycopy(arr, 0, ret, 0, arr.length);
		return ret;
	}

	/**
	 * Returns a view of the map current at call time. A later reload swaps in a new map and leaves
	 * this view unchanged.
	 */
	public static Collection<SystemFunctionPrototype> getAllFunctions() {
		return systemFunctions.values();
	}

	public static SystemFunctionPrototype getFunction(String name) {
		return systemFunctions.get(name);
	}
}
