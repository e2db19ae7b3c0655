/*
 * Registers the join, quit and custom inventory listeners with the server's plugin manager under
 * Main.plugin, so their handlers start receiving events; Main.plugin must be set before this runs.
 */
package com.github.rallenia.util;

import com.github.rallenia.Main;
import com.github.rallenia.events.JoinEvent;
import com.github.rallenia.events.QuitEvent;
import com.github.rallenia.gui.CustomInventoryEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class RegisterEvents {

    public static void registerEvents(){
        PluginManager pluginManager = Bukkit.getServer().getPluginManager(); // Using PluginManager for multiple registering of events

        pluginManager.registerEvents(new JoinEvent(), Main.plugin);
        pluginManager.registerEvents(new QuitEvent(), Main.plugin);
        pluginManager.registerEvents(new CustomInventoryEvent(), Main.plugin);
    }
}
