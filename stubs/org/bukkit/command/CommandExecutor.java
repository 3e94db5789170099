// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: runs a command.
 */
public interface CommandExecutor {
	
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
	
}
