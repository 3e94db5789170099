// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: a configuration read from and written to YAML with SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {
	
	/** A file that is missing or can't be read gives an empty configuration, with a logged error. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try(Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			config.load(reader);
		} catch(IOException | RuntimeException e) {
			Logger.getLogger("Minecraft").severe("Cannot load " + file + ": " + e);
		}
		return config;
	}
	
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		config.load(reader);
		return config;
	}
	
	private void load(Reader reader) {
		Object data = new Yaml().load(reader);
		if(data instanceof Map) load((Map<?, ?>) data);
	}
	
	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Map<String, Object> map = toMap();
		String text = map.isEmpty() ? "" : new Yaml(options).dump(map);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	
}
