// Stand-in for J2ME Polish's Device (the outside build tool GTLCompiler calls; no registry serves it).
package de.belrovo.polish;

import java.util.Map;

/**
 * One device of the device database, its identifier and capabilities.
 */
public class Device {
	private String identifier;
	private Map<String, String> capabilities;

	public Device(String identifier, Map<String, String> capabilities) {
		this.identifier = identifier;
		this.capabilities = capabilities;
	}

	public String getIdentifier() {
		return identifier;
	}

	public Map<String, String> getCapabilities() {
		return capabilities;
	}
}
