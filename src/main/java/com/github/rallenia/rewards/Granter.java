/*
 * Grants playtime rewards: a reward is checked through CheckRequirements and recorded in the
 * database, then its configured console commands, broadcasts and player messages run with %target%
 * and %prefix% filled in. Control hops threads: the requirement callback arrives on the main
 * thread, and the database insert is issued from an async task. After that insert call, a further
 * main-thread task performs the side effects. A repeating main-thread task applies the full check
 * to every online player.
 */
package com.github.rallenia.rewards;

import com.github.rallenia.Main;
import com.github.rallenia.database.Database;
import com.github.rallenia.util.ColorizeString;
import com.github.rallenia.util.ConfigGetter;
import com.github.rallenia.util.YMLFiles;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Granter {

    private static Main plugin = Main.plugin;

    /**
     * Interval in server ticks at 20 ticks per second, so check-time 60 gives 1200. It is read
     * once when the class initializes, so later config changes do not alter it.
     */
    private static long schedule_time = (plugin.getConfig().getLong("rewards.check-time") * 20);

    private static void executeConsoleCommands(String reward, Player target){
        List<String> commands = Config.getConsoleCommands(reward);
        if(commands == null){
            return;
        }
        for(String command : commands){
            // %target% becomes the player's name before the command runs as the console sender.
            command = command.replace("%target%", target.getName());
            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
        }
    }

    private static void broadcastMessage(String reward, Player target){
        List<String> messages = Config.getBroadcastMessages(reward);
        if(messages == null){
            return;
        }

        for(String message : messages){
            message = message.replace("%target%", target.getName());
            message = message.replace("%prefix%", ConfigGetter.getPrefix());
            Bukkit.broadcastMessage(ColorizeString.colorizeString(message));

        }
    }

    private static void sendMessagesToPlayer(String reward, Player target){
        List<String> messages = Config.getPlayerMessages(reward);
        if(messages == null){
            return;
        }

        for(String message : messages){
            message = message.replace("%target%", target.getName());
            message = message.replace("%prefix%", ConfigGetter.getPrefix());
            target.sendMessage(ColorizeString.colorizeString(message));
        }
    }

    public static void attemptGrantReward(String reward, Player target, boolean check){

        // check is inverted into force: true applies all requirements, while false only checks
        // that the reward was not already obtained.
        CheckRequirements.checkRequirements(!check, reward, target, allow -> {
            if(allow){
                Integer id = Config.getID(reward);
                if(id == null){
                    return;
                }
               Bukkit.getScheduler().runTaskAsynchronously(plugin, ()-> {
                   Database.insertObtainedReward(target.getUniqueId().toString(), id);
                   Bukkit.getScheduler().runTask(plugin, () -> {
                       executeConsoleCommands(reward, target);
                       broadcastMessage(reward, target);
                       sendMessagesToPlayer(reward, target);
                   });

               });
            }

        });
    }

    public static void checkPendingRewardsOfPlayer(Player target, boolean check){

        for(String reward : YMLFiles.getConfigPath()){
            attemptGrantReward(reward, target, check);
        }
    }

    public static void checkPendingRewardsOfAllPlayers(){
        for(Player player : Bukkit.getServer().getOnlinePlayers()){
            checkPendingRewardsOfPlayer(player, true);

        }
    }

    public static void grantRewardsAllScheduler(){
        // The first run waits the same interval as the gap between runs.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, Granter::checkPendingRewardsOfAllPlayers, schedule_time,
                schedule_time);
    }
}
