package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a configuration read from YAML by SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration(Map<?, ?> values) {
        super(values);
    }

    /**
     * Empty where the file is missing or unreadable; an unreadable file is logged, as on a server.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration(null);
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException | RuntimeException e) {
            Bukkit.getServer().getLogger().log(Level.SEVERE, "Cannot load " + file, e);
            return new YamlConfiguration(null);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        Object values = new Yaml().load(reader);
        return new YamlConfiguration(values instanceof Map ? (Map<?, ?>) values : null);
    }
}
