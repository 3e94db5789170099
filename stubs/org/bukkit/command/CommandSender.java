// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: whoever runs a command.
 */
public interface CommandSender {
	
	void sendMessage(String message);
	
	boolean hasPermission(String node);
	
	String getName();
	
}
