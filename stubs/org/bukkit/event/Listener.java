// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.event;

/**
 * Stand-in for the Bukkit API: a class whose @EventHandler methods handle events.
 */
public interface Listener {
	
}
