// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Stand-in for the Bukkit API: an item's display name, lore, enchantments and flags.
 */
public class ItemMeta {
	
	private String displayName;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchants = new HashMap<>();
	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	
	public ItemMeta() {
	}
	
	public ItemMeta(ItemMeta meta) {
		displayName = meta.displayName;
		lore = meta.lore;
		enchants.putAll(meta.enchants);
		flags.addAll(meta.flags);
	}
	
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { this.displayName = name; }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
	public void addItemFlags(ItemFlag... itemFlags) { for(ItemFlag flag : itemFlags) flags.add(flag); }
	
	/**
	 * ignoreLevelRestriction is ignored and every level is stored, unlike Bukkit, which refuses a
	 * level outside the enchantment's range unless that flag is true.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return !Objects.equals(enchants.put(enchantment, level), level);
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof ItemMeta)) return false;
		ItemMeta meta = (ItemMeta) o;
		return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
				&& enchants.equals(meta.enchants) && flags.equals(meta.flags);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, enchants, flags);
	}
	
}
