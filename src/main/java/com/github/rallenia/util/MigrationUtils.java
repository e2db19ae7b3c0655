/*
 * Imports playtime from a legacy YAML file at plugins/PlayTime/config.yml into the database.
 * Top-level keys other than three known setting sections are read as usernames. Each user's days,
 * hours and minutes become seconds keyed by a UUID from FetchUUID, and that amount is added to the
 * time the database already holds for the UUID. beginMigration must be the entry point, since it
 * checks that the file exists before migrationProcess reads it.
 */
package com.github.rallenia.util;

import com.github.rallenia.Main;
import com.github.rallenia.database.Database;
import com.github.rallenia.util.mojang.FetchUUID;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MigrationUtils {

    private static File file = new File("plugins/PlayTime/config.yml");

    public static void beginMigration(CommandSender sender){

        if(!file.exists()){
            sender.sendMessage(ConfigGetter.getMigrationUnloadedMsg());
            return;
        }

        sender.sendMessage(ConfigGetter.getBeginningMigrationMsg());
        migrationProcess(sender);
    }

    private static FileConfiguration getMigrationConfig(){
        // The file is reparsed on each call, so counting users and reading times each load it
        // afresh.
        return YamlConfiguration.loadConfiguration(file);
    }

    private static Set<String> getUsersConfig(){
        FileConfiguration config = getMigrationConfig();

        System.out.println(config.getCurrentPath());
        // getKeys(false) returns only the top-level keys.
        Set<String> users = config.getKeys(false);
        // Removing other accessible data from YAML except usernames
        users.remove("ConfigPlaytime");
        users.remove("mysql");
        users.remove("playtime");

        return users;
    }

    private static Map<String, Integer> getPlayerTime(){
        Map<String, Integer> player_times = new HashMap<>();
        FileConfiguration config = getMigrationConfig();

        for(String user : getUsersConfig()){
            int minutes;
            try {
                // A missing key makes config.get return null and toString throw, which is taken as
                // 0.
                minutes = Integer.valueOf(config.get(user + ".minutes").toString());
            } catch(NullPointerException e){
                minutes = 0;
            }

            int hours;
            try {
                hours = Integer.valueOf(config.get(user + ".hours").toString());
            } catch(NullPointerException e){
                hours = 0;
            }


            int days;
            try {
                days = Integer.valueOf(config.get(user + ".days").toString());
            } catch(NullPointerException e){
                days = 0;
            }

            // For example, 1 day, 2 hours and 30 minutes store 95400 seconds under the fetched
            // UUID.
            player_times.put(FetchUUID.fetchUUID(user), ConvertTime.convertToSeconds(days, hours, minutes));

        }
        return player_times;
    }

    private static void migrationProcess(CommandSender sender){
        // The count message is sent from the calling thread before the async work starts.
        sender.sendMessage(ConfigGetter.getMigrationAmountMsg(getUsersConfig().size()));


        // The lookups may block on the network, so they and the database calls are started off the
        // main thread.
        Bukkit.getScheduler().runTaskAsynchronously(Main.plugin, () -> {
            Map<String, Integer> playerTime = getPlayerTime(); // Players and their time
            for(String uuid : playerTime.keySet()){
                Database.getTime(uuid, result -> {
                    // Increase result by playerTime.get(uuid)
                    // Then replace in database
                    int time = playerTime.get(uuid);
                    // Adding to the stored value keeps any time already recorded for the UUID.
                    Database.setTime(uuid, result + time);
                });
            }
        });
    }
}
