package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for the base class of a plug-in: its data folder plugins/NAME, its config.yml (with
 * the jar's own config.yml as defaults), its resources and its commands.
 */
public abstract class JavaPlugin {
    private final PluginClassLoader loader;
    private FileConfiguration config;

    public JavaPlugin() {
        // A plug-in not loaded by PluginClassLoader fails here with ClassCastException, where a
        // server throws IllegalStateException.
        loader = (PluginClassLoader) getClass().getClassLoader();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        URL defaults = loader.findResource("config.yml");
        if (defaults != null) {
            try (Reader reader = new InputStreamReader(defaults.openStream(), StandardCharsets.UTF_8)) {
                config.setDefaults(YamlConfiguration.loadConfiguration(reader));
            } catch (IOException e) {
                getServer().getLogger().log(Level.SEVERE, "Cannot read the default config.yml", e);
            }
        }
    }

    /**
     * Copies a resource of the plug-in's jar into the data folder; an existing file stays unless
     * replace is set.
     */
    public void saveResource(String path, boolean replace) {
        File file = new File(getDataFolder(), path);
        // Skips silently, where a server logs a warning that the file already exists.
        if (file.exists() && !replace) {
            return;
        }
        file.getParentFile().mkdirs();
        // A resource the jar lacks throws NullPointerException here, where a server throws
        // IllegalArgumentException.
        try (InputStream in = loader.findResource(path).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getServer().getLogger().log(Level.SEVERE, "Cannot save " + path, e);
        }
    }

    public File getDataFolder() {
        return loader.data_folder;
    }

    public PluginCommand getCommand(String name) {
        return loader.getCommand(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
