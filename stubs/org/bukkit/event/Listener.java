package org.bukkit.event;

/**
 * Stand-in for the Bukkit API: a class whose @EventHandler methods handle events.
 */
public interface Listener {
	
}
