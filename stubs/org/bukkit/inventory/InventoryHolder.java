// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: what an inventory belongs to.
 */
public interface InventoryHolder {
	
}
