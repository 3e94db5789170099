// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;

/**
 * Stand-in for the Bukkit API: a plug-in, which also runs its own commands.
 */
public interface Plugin extends CommandExecutor {
	
	String getName();
	
}
