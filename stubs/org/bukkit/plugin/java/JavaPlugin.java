// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit API: a plug-in described by the plugin.yml among its own resources,
 * with its folder under the server's plugins/.
 */
public abstract class JavaPlugin implements Plugin {
	
	private final Server server = Bukkit.getServer();
	private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
	private final Map<String, PluginCommand> commands = new HashMap<>();
	
	public PluginDescriptionFile getDescription() { return description; }
	public Server getServer() { return server; }
	public Logger getLogger() { return Logger.getLogger(getName()); }
	
	@Override
	public String getName() {
		return description.getName();
	}
	
	public File getDataFolder() {
		return new File(new File(server.getWorldContainer(), "plugins"), getName());
	}
	
	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}
	
	/** Null for a command that plugin.yml does not name. */
	public PluginCommand getCommand(String name) {
		if(!description.getCommands().containsKey(name)) return null;
		return commands.computeIfAbsent(name, key -> new PluginCommand(key, this));
	}
	
	public void onEnable() {
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
	
}
