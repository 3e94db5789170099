// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for the Bukkit API: a configuration kept in a file.
 */
public abstract class FileConfiguration extends ConfigurationSection {
	
	public abstract void save(File file) throws IOException;
	
}
