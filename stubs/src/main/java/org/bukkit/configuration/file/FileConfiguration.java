// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A tree of sections (maps) addressed by dotted paths; a value missing from the tree is looked up
 * in the defaults. Read and written as YAML.
 */
public class FileConfiguration {
	public static class Options {
		private boolean copyDefaults;

		/** With true, save writes each default that the tree lacks. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public char pathSeparator() {
			return '.';
		}
	}

	private final Options options = new Options();
	private Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public Options options() {
		return options;
	}

	private static String[] keys(String path) {
		return path.split("\\.", -1);
	}

	private static Object find(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : keys(path)) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> section, String path, Object value) {
		String[] keys = keys(path);
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	private Object get(String path) {
		Object value = find(root, path);
		return value != null ? value : find(defaults, path);
	}

	/** Sets the value at path, or removes the entry when value is null. */
	public void set(String path, Object value) {
		put(root, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/** The text of the value at path, a section included, or null. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** The text of the value at path, or def when there is none. */
	public String getString(String path, String def) {
		String value = getString(path);
		return value == null ? def : value;
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	/** The stored list itself, or null. */
	public List<?> getList(String path) {
		return get(path) instanceof List<?> list ? list : null;
	}

	/** A new list with the text of each element of the stored list; empty when there is none. */
	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		if (get(path) instanceof List<?> list) {
			for (Object element : list) {
				strings.add(String.valueOf(element));
			}
		}
		return strings;
	}

	public void load(File file) {
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Map<String, Object> loaded = new Yaml().load(reader);
				root = loaded == null ? new LinkedHashMap<>() : loaded;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void copyDefaults(Map<String, Object> section, String prefix) {
		for (Map.Entry<String, Object> entry : section.entrySet()) {
			String path = prefix + entry.getKey();
			if (entry.getValue() instanceof Map) {
				copyDefaults((Map<String, Object>) entry.getValue(), path + ".");
			} else if (find(root, path) == null) {
				put(root, path, entry.getValue());
			}
		}
	}

	public void save(File file) {
		if (options.copyDefaults) {
			copyDefaults(defaults, "");
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(root, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
