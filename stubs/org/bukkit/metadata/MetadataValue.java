package org.bukkit.metadata;

/**
 * Stand-in for the Bukkit API: a value attached to an entity.
 */
public interface MetadataValue {
	
	Object value();
	
}
