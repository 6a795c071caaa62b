import com.tordetix.gtl.codegen.syscall.SystemFunctionManager;
import com.tordetix.gtl.compiler.GTLCompiler;

import java.io.File;
import java.util.Arrays;

/**
 * Compiles the example main.gtl (with its library util.gtl) for the device Generic/Test of the
 * polish home here, and lists what was written. Run from the project root after a build:
 * java -cp target/classes 004_gtl/example/Compile.java
 */
public class Compile {
	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "004_gtl/example");
		File out = new File(args.length > 1 ? args[1] : "target/gtl-example");
		out.mkdirs();
		SystemFunctionManager.configure(new File[] { new File(dir, "syscalls.txt") });
		GTLCompiler compiler = new GTLCompiler(new File(dir, "polish").getPath(), "demo", "Generic/Test", null);
		compiler.setTargetPath(out);
		System.out.println("compiled " + compiler.compile(new File(dir, "main.gtl").getPath(), true));
		File[] files = out.listFiles();
		Arrays.sort(files);
		for (File f : files)
			System.out.println(f.getName() + "  " + f.length() + " bytes");
		// SystemFunctionManager's file watcher would keep the JVM running
		System.exit(0);
	}
}
