package com.github.rallenia.util;

import com.github.rallenia.Main;

import java.io.File;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds config.yml and rewards.yml of the data folder. init must run first; reloadConfig re-reads
 * both.
 */
public class YMLFiles {

    private static File rewards_file = new File(Main.plugin.getDataFolder(), "rewards.yml");
    private static FileConfiguration rewards;

    public static void init() {
        // The shipped files are copied only when absent, so the server owner's edits stay.
        if (!new File(Main.plugin.getDataFolder(), "config.yml").exists())
            Main.plugin.saveResource("config.yml", false);
        if (!rewards_file.exists())
            Main.plugin.saveResource("rewards.yml", false);
        reloadConfig();
    }

    public static void reloadConfig() {
        Main.plugin.reloadConfig();
        rewards = YamlConfiguration.loadConfiguration(rewards_file);
    }

    public static FileConfiguration getRewardsFile() {
        return rewards;
    }

    /**
     * The names of the rewards under "rewards", in file order.
     */
    public static Set<String> getConfigPath() {
        return rewards.getConfigurationSection("rewards").getKeys(false);
    }
}
