package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: parts of an item's tooltip that can be hidden.
 */
public enum ItemFlag {
	
	HIDE_ENCHANTS
	
}
