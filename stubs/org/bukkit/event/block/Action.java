// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.event.block;

/**
 * Stand-in for the Bukkit API: the kind of a player's click.
 */
public enum Action {
	
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
	
}
