// Stand-in for J2ME Polish's Environment (the outside build tool GTLCompiler calls; no registry serves it).
package de.belrovo.polish;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * The variables a build sees, from the device, the locale and the caller's parameters. Device
 * variables are named "polish." + name, e.g. polish.identifier.
 */
public class Environment {
	private File polishHome;
	private Map<String, String> variables = new HashMap<String, String>();

	public Environment(File polishHome) {
		this.polishHome = polishHome;
	}

	public void initialize(Device device, Locale locale) {
		String id = device.getIdentifier();
		int pos = id.indexOf('/');
		variables.put("polish.identifier", id);
		variables.put("polish.vendor", pos == -1 ? id : id.substring(0, pos));
		variables.put("polish.name", id.substring(pos + 1));
		variables.put("polish.home", polishHome.getAbsolutePath());
		if (locale != null)
			variables.put("polish.locale", locale.toString());
		for (Map.Entry<String, String> cap : device.getCapabilities().entrySet())
			variables.put("polish." + cap.getKey(), cap.getValue());
	}

	public void addVariables(Map params) {
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			variables.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		}
	}

	/** The variables set so far, name to value. */
	public Map<String, String> getVariables() {
		return variables;
	}
}
