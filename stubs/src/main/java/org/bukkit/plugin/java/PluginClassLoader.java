package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for the loader of one plug-in (a jar or a classes folder): it reads plugin.yml and
 * loads the plug-in's own classes itself before asking the server's, so that each load gets fresh
 * static state.
 */
public class PluginClassLoader extends URLClassLoader {
    private final YamlConfiguration description;
    final File data_folder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private JavaPlugin plugin;

    public PluginClassLoader(URL source, File plugins_folder) throws IOException {
        super(new URL[] {source}, PluginClassLoader.class.getClassLoader());
        try (Reader reader = new InputStreamReader(findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        data_folder = new File(plugins_folder, description.getString("name"));
        ConfigurationSection declared = description.getConfigurationSection("commands");
        if (declared != null) {
            for (String name : declared.getKeys(false)) {
                // Commands are bare: aliases, usage and permission are ignored, and names match
                // exactly, where a server lower-cases them.
                commands.put(name, new PluginCommand());
            }
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            // Own classes load before the parent's, where a server's plug-in loader asks its
            // parent first.
            if (loaded == null && findResource(name.replace('.', '/') + ".class") != null) {
                loaded = findClass(name);
            }
            return loaded != null ? loaded : super.loadClass(name, resolve);
        }
    }

    /**
     * Creates the class that plugin.yml names as main.
     */
    public JavaPlugin createPlugin() throws ReflectiveOperationException {
        plugin = (JavaPlugin) loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        return plugin;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public YamlConfiguration getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
