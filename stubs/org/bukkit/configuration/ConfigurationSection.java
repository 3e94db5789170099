// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Bukkit API: a section of a configuration, keys in file order, dotted paths
 * leading into nested sections.
 */
public class ConfigurationSection {
	
	private final Map<String, Object> values = new LinkedHashMap<>();
	
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}
	
	public Object get(String path) {
		int dot = path.indexOf('.');
		if(dot < 0) return values.get(path);
		Object child = values.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
	}
	
	/** A null value removes the path. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if(dot < 0) {
			if(value == null) values.remove(path);
			else values.put(path, value);
			return;
		}
		String key = path.substring(0, dot);
		if(!(values.get(key) instanceof ConfigurationSection)) {
			if(value == null) return;
			values.put(key, new ConfigurationSection());
		}
		((ConfigurationSection) values.get(key)).set(path.substring(dot + 1), value);
	}
	
	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}
	
	public boolean contains(String path) {
		return get(path) != null;
	}
	
	public boolean isSet(String path) {
		return contains(path);
	}
	
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}
	
	/** A number reads as its text; a missing path or a section is null. */
	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof ConfigurationSection ? null : value.toString();
	}
	
	public int getInt(String path) {
		Object value = get(path);
		if(value instanceof Number) return ((Number) value).intValue();
		try { return Integer.parseInt(String.valueOf(value)); }
		catch(NumberFormatException e) { return 0; }
	}
	
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	
	/** A fresh mutable copy; empty when the path is missing or no list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if(value instanceof List) for(Object item : (List<?>) value) if(item != null) list.add(item.toString());
		return list;
	}
	
	/** Fills this section from a map read from YAML, nested maps becoming sections. */
	protected void load(Map<?, ?> map) {
		for(Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if(value instanceof Map) {
				ConfigurationSection section = new ConfigurationSection();
				section.load((Map<?, ?>) value);
				value = section;
			}
			values.put(String.valueOf(entry.getKey()), value);
		}
	}
	
	/** The plain nested maps that YAML writes. */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
		return map;
	}
	
}
