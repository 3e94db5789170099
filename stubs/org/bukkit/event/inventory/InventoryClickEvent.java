// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: a player clicks a slot of a window.
 */
public class InventoryClickEvent extends Event {
	
	private final HumanEntity whoClicked;
	private final Inventory clickedInventory;
	private final int slot;
	
	public InventoryClickEvent(HumanEntity whoClicked, Inventory clickedInventory, int slot) {
		this.whoClicked = whoClicked;
		this.clickedInventory = clickedInventory;
		this.slot = slot;
	}
	
	public HumanEntity getWhoClicked() { return whoClicked; }
	public Inventory getClickedInventory() { return clickedInventory; }
	public int getSlot() { return slot; }
	public ItemStack getCurrentItem() { return clickedInventory.getItem(slot); }
	
}
