// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for the Bukkit API: a stack of items: type id, amount, durability, data byte and meta.
 */
public class ItemStack {
	
	private final int type;
	private int amount;
	private final short durability;
	private final byte data;
	private ItemMeta meta = new ItemMeta();
	
	public ItemStack(Material type) {
		this(type, 1, (short) 0, (byte) 0);
	}
	
	public ItemStack(Material type, int amount, short damage, Byte data) {
		this(type.getId(), amount, damage, data);
	}
	
	public ItemStack(int type, int amount, short damage, Byte data) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
		// A null data throws here on unboxing, unlike Bukkit, which accepts null.
		this.data = data;
	}
	
	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability, stack.data);
		meta = new ItemMeta(stack.meta);
	}
	
	public int getTypeId() { return type; }
	public void setAmount(int amount) { this.amount = amount; }
	public MaterialData getData() { return new MaterialData(type, data); }
	public ItemMeta getItemMeta() { return new ItemMeta(meta); }
	
	/**
	 * Always true, and null throws here, unlike Bukkit, which clears the meta on null.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = new ItemMeta(meta);
		return true;
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof ItemStack)) return false;
		ItemStack stack = (ItemStack) o;
		return type == stack.type && amount == stack.amount && durability == stack.durability
				&& data == stack.data && meta.equals(stack.meta);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, data, meta);
	}
	
	@Override
	public String toString() {
		Material material = Material.getMaterial(type);
		return amount + " " + (material == null ? String.valueOf(type) : material + ":" + data) + " \"" + meta.getDisplayName() + "\"";
	}
	
}
