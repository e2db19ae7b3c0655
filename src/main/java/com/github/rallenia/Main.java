package com.github.rallenia;

import com.github.rallenia.database.Database;
import com.github.rallenia.gui.CustomInventoryCloser;
import com.github.rallenia.gui.Leaderboard;
import com.github.rallenia.rewards.Granter;
import com.github.rallenia.util.Metrics;
import com.github.rallenia.util.RegisterCommands;
import com.github.rallenia.util.RegisterEvents;
import com.github.rallenia.util.Saver;
import com.github.rallenia.util.Timer;
import com.github.rallenia.util.YMLFiles;
import com.github.rallenia.util.mojang.CacheTexture;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main.plugin holds the running instance; it is set at the start of onEnable and cleared at the
 * end of onDisable.
 */
public class Main extends JavaPlugin {
    /**
     * Static Instance of Main Class
     */
    public static Main plugin;

    @Override
    public void onEnable() {
        // Assigned first so the static instance exists before any initialiser below runs.
        plugin = this;
        YMLFiles.init(); //Sets up files
        RegisterEvents.registerEvents(); //Registers events
        // The database is connected and its tables created before the saver and reward schedulers
        // start.
        Database.connectToDB(); //Connects to and sets up tables
        Database.createTables();
        Saver.init(); //Initialises the saver
        Saver.saveScheduler(); //Starts saver scheduler
        Granter.grantRewardsAllScheduler(); //Reward granter scheduler
        CacheTexture.cacheHeads(true); //Pre-cache playerheads
        RegisterCommands.registerCommands(); //Register commands
        Leaderboard.initInventory(); //Initialise leaderboard
        Timer.loadSessions(); //Loads saved sessions
        new Metrics(this);
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Enabled");
    }

    @Override
    public void onDisable() {
        // Sessions and player data are saved here, before the database is disconnected.
        Timer.saveSessions(); //Saves sessions
        CustomInventoryCloser.close(); //closes open plugin inventories
        Saver.saveAllPlayers(false); //Saves all players
        Database.disconnectFromDB(); //Disconnects from database
        Bukkit.getScheduler().cancelTasks(this); //Cancels all Scheduled tasks
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Disabled");
        // Cleared last, after all tasks are cancelled.
        plugin = null;
    }
}
