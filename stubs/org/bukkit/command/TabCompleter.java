// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for the Bukkit API: completes a command's arguments.
 */
public interface TabCompleter {
	
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
	
}
