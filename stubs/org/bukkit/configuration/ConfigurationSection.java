// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

// Paths are keys joined by dots; keys keep the order they were set in.
public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return values.get(path);
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}

	// A null value removes the path; missing sections on the way are made.
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			if (!isConfigurationSection(key)) values.put(key, new ConfigurationSection());
			getConfigurationSection(key).set(path.substring(dot + 1), value);
		} else if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) for (Object o : (List<?>) value) list.add(String.valueOf(o));
		return list;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}

	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored here: only this section's own keys come back, while Bukkit with
		// deep true also lists the nested paths.
		return new LinkedHashSet<>(values.keySet());
	}

	// Sections become maps and item stacks maps marked "==", for YAML; read() turns them back.
	protected static Object toYaml(Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (value instanceof ConfigurationSection) {
			((ConfigurationSection) value).values.forEach((key, v) -> map.put(key, toYaml(v)));
		} else if (value instanceof ItemStack) {
			// Only type and amount are written here, where Bukkit can also store an item's damage
			// and meta.
			map.put("==", "ItemStack");
			map.put("type", ((ItemStack) value).getType().name());
			map.put("amount", ((ItemStack) value).getAmount());
		} else {
			return value;
		}
		return map;
	}

	protected void read(Object yaml) {
		if (yaml instanceof Map) ((Map<?, ?>) yaml).forEach((key, value) -> values.put(String.valueOf(key), fromYaml(value)));
	}

	private static Object fromYaml(Object value) {
		if (!(value instanceof Map)) return value;
		Map<?, ?> map = (Map<?, ?>) value;
		// Any map holding an "==" key becomes an item stack here; Bukkit looks up the class that
		// the alias names.
		if (map.containsKey("==")) return new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
		ConfigurationSection section = new ConfigurationSection();
		section.read(map);
		return section;
	}
}
