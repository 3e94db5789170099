// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Stand-in for the Bukkit API: a window of item slots with a title.
 */
public class Inventory {
	
	private final ItemStack[] items;
	private final String title;
	
	public Inventory(InventoryHolder holder, int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}
	
	public String getTitle() { return title; }
	public ItemStack getItem(int index) { return items[index]; }
	
	/** A copy of each stack goes into the first empty slot; what finds none is handed back. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for(int i = 0; i < stacks.length; i++) {
			int slot = 0;
			while(slot < items.length && items[slot] != null) slot++;
			if(slot < items.length) items[slot] = new ItemStack(stacks[i]);
			else left.put(i, stacks[i]);
		}
		return left;
	}
	
	/** The title and a line for each filled slot. */
	public String describe() {
		StringBuilder text = new StringBuilder("Window \"" + title + "\"");
		for(int i = 0; i < items.length; i++) if(items[i] != null) text.append("\n  slot ").append(i).append(": ").append(items[i]);
		return text.toString();
	}
	
}
