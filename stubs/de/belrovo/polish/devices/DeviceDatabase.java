// Stand-in for J2ME Polish's DeviceDatabase (the outside build tool GTLCompiler calls; no registry serves it).
package de.belrovo.polish.devices;

import de.belrovo.polish.Device;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * init reads the device list devices.xml from the polish home:
 * <pre>
 * &lt;devices&gt;
 *   &lt;device&gt;
 *     &lt;identifier&gt;Generic/Test&lt;/identifier&gt;
 *     &lt;capability name="ScreenSize" value="176x208"/&gt;
 *   &lt;/device&gt;
 * &lt;/devices&gt;
 * </pre>
 * An identifier may list several devices separated by commas.
 */
public class DeviceDatabase {
	private Map<String, Device> devices = new HashMap<String, Device>();

	public void init(File polishHome) throws Exception {
		devices.clear();
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(polishHome, "devices.xml")).getDocumentElement();
		NodeList list = root.getElementsByTagName("device");
		for (int i = 0; i < list.getLength(); i++) {
			Element dev = (Element) list.item(i);
			Map<String, String> caps = new HashMap<String, String>();
			NodeList capList = dev.getElementsByTagName("capability");
			for (int j = 0; j < capList.getLength(); j++) {
				Element cap = (Element) capList.item(j);
				caps.put(cap.getAttribute("name"), cap.getAttribute("value"));
			}
			NodeList ids = dev.getElementsByTagName("identifier");
			if (ids.getLength() == 0)
				continue;
			String[] names = ids.item(0).getTextContent().split(",");
			for (int j = 0; j < names.length; j++) {
				String name = names[j].trim();
				if (name.length() > 0)
					devices.put(name, new Device(name, caps));
			}
		}
	}

	public Device getDevice(String name) {
		return devices.get(name);
	}
}
