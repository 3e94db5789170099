// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API: a command of a plug-in; the plug-in runs it unless given another
 * executor.
 */
public class PluginCommand extends Command {
	
	private CommandExecutor executor;
	private TabCompleter completer;
	
	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.executor = owner;
	}
	
	public CommandExecutor getExecutor() { return executor; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	public TabCompleter getTabCompleter() { return completer; }
	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
	
}
