// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Bukkit API: static access to the running stand-in server.
 */
public final class Bukkit {
	
	private static Server server;
	
	public static Server getServer() {
		return server;
	}
	
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
	
	public static World getWorld(String name) {
		return server.getWorld(name);
	}
	
	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
	
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(owner, size, title);
	}
	
}
