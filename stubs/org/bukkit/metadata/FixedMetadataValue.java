// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API: a metadata value that never changes.
 */
public class FixedMetadataValue implements MetadataValue {
	
	private final Object value;
	
	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		this.value = value;
	}
	
	@Override
	public Object value() {
		return value;
	}
	
}
