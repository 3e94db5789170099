// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: an entity with an inventory, an item in hand and an open window.
 */
public class HumanEntity extends Entity implements InventoryHolder {
	
	private final Inventory inventory = new Inventory(this, 36, "Inventory");
	private ItemStack itemInHand = new ItemStack(0, 0, (short) 0, (byte) 0);
	private Inventory window;
	
	public HumanEntity(Location location) {
		super(location);
	}
	
	public Inventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return itemInHand; }
	public void setItemInHand(ItemStack item) { this.itemInHand = item; }
	
	/** The window open now, null when none is. */
	public Inventory getOpenInventory() { return window; }
	
	public void openInventory(Inventory inventory) {
		window = inventory;
		Bukkit.getServer().print(inventory.describe());
	}
	
	/** Fires InventoryCloseEvent for the open window. */
	public void closeInventory() {
		if(window == null) return;
		InventoryCloseEvent event = new InventoryCloseEvent(this, window);
		window = null;
		Bukkit.getServer().getPluginManager().callEvent(event);
	}
	
}
