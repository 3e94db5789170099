// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for the Bukkit API: a player's window closes.
 */
public class InventoryCloseEvent extends Event {
	
	private final HumanEntity player;
	private final Inventory inventory;
	
	public InventoryCloseEvent(HumanEntity player, Inventory inventory) {
		this.player = player;
		this.inventory = inventory;
	}
	
	public HumanEntity getPlayer() { return player; }
	public Inventory getInventory() { return inventory; }
	
}
