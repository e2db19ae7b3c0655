package com.github.rallenia.util;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the bStats metrics client, whose server can't be reached here: it collects and
 * sends nothing.
 */
public class Metrics {
    public Metrics(JavaPlugin plugin) {
    }
}
