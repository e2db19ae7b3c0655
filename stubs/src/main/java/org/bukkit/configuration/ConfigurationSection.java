/*
 * Ignores deep: only top-level keys are returned, where a server with deep set also lists nested
 * paths such as a.b.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for a section of a YAML file: values found by dotted paths, falling back to the
 * defaults where a path is missing.
 */
public class ConfigurationSection {
    private final Map<?, ?> values;
    private final String path;
    private ConfigurationSection defaults;

    public ConfigurationSection(Map<?, ?> values, String path) {
        this.values = values == null ? new LinkedHashMap<>() : values;
        this.path = path;
    }

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    public Object get(String key) {
        Object value = values;
        for (String part : key.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        }
        return value == null && defaults != null ? defaults.get(key) : value;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    /**
     * A new list each call, so the caller may change it.
     */
    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        Object value = get(key);
        if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                list.add(String.valueOf(entry));
            }
        }
        return list;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object key : values.keySet()) {
            keys.add(String.valueOf(key));
        }
        return keys;
    }

    public String getCurrentPath() {
        return path;
    }

    public ConfigurationSection getConfigurationSection(String key) {
        Object value = get(key);
        // The child has no defaults, unlike a server's section, which falls back to the defaults
        // at the same path.
        return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value, path.isEmpty() ? key : path + "." + key) : null;
    }
}
