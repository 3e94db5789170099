// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.metadata;

/**
 * Stand-in for the Bukkit API: a value attached to an entity.
 */
public interface MetadataValue {
	
	Object value();
	
}
