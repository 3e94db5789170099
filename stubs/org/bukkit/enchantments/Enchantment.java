// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.enchantments;

/**
 * Stand-in for the Bukkit API: an enchantment.
 */
public class Enchantment {
	
	public static final Enchantment ARROW_INFINITE = new Enchantment();
	
}
