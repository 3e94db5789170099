// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: what plugin.yml says of a plug-in.
 */
public class PluginDescriptionFile {
	
	private final Map<?, ?> yaml;
	
	public PluginDescriptionFile(InputStream stream) {
		yaml = new Yaml().load(stream);
	}
	
	public String getName() { return (String) yaml.get("name"); }
	public String getMain() { return (String) yaml.get("main"); }
	public Map<?, ?> getCommands() { return map(yaml.get("commands")); }
	
	/** The default of a permission node: true, false, op or not op; op where plugin.yml names none. */
	public String getPermissionDefault(String node) {
		Object value = map(map(yaml.get("permissions")).get(node)).get("default");
		return value == null ? "op" : value.toString();
	}
	
	private static Map<?, ?> map(Object value) {
		return value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
	}
	
}
