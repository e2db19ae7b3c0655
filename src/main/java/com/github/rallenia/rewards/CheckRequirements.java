/*
 * Decides asynchronously whether a player may receive a reward, using the player's obtained-reward
 * IDs from Database and the reward's limits from Config. The verdict always reaches the callback
 * through a main-thread task. Granter is the caller, and the force flag narrows the check to
 * whether the reward ID is already obtained.
 */
package com.github.rallenia.rewards;

import com.github.rallenia.Main;
import com.github.rallenia.database.Database;
import com.github.rallenia.util.Timer;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

class CheckRequirements {

    private static Main plugin = Main.plugin;

    /**
     * A null or empty list imposes no requirement; otherwise the player must hold every listed
     * permission, and the first missing one fails the check.
     */
    private static boolean checkPermission(Player target, List<String> permissions){
        if(permissions == null){
            return true;
        }

        if(permissions.size() > 0){
            for(String permission : permissions){
                if(!target.hasPermission(permission)){
                    return false;
                }
            }
        }
        return true;
    }

    static void checkRequirements(boolean force, String reward, Player target, Consumer<Boolean> callback){
        // if force is enabled, only check whether the reward was already obtained
        // else check for playtime requirements

        Database.getObtainedRewards(target.getUniqueId().toString(), obtained_rewards -> {
            // An unresolved reward ID rejects the reward before any playtime or permission test
            // runs.
            Integer reward_id = Config.getID(reward);
            if(reward_id == null){
                Bukkit.getScheduler().runTask(plugin, () -> callback.accept(false));
                return;
            }
            if(force){
                if(!obtained_rewards.contains(reward_id)) {
                    Bukkit.getScheduler().runTask(plugin, () -> callback.accept(true));
                }
            } else {
                if((Timer.getSessionTimeSeconds(target) >= Config.getRequiredSessionPlaytime(reward)) && (Timer.getTotalPlaytime(target) >= Config.getRequiredTotalPlaytime(reward)) && checkPermission(target, Config.getRequiredPermissions(reward)) && !obtained_rewards.contains(reward_id)){
                    Bukkit.getScheduler().runTask(plugin, () -> callback.accept(true));
                } else {
                    Bukkit.getScheduler().runTask(plugin, () -> callback.accept(false));
                }
            }
        });
    }
}
