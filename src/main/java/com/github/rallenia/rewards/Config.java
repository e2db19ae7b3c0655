/*
 * Maps a reward key to values under rewards.<key>.* in the rewards YAML returned by YMLFiles; for
 * example, the key daily gives the path rewards.daily.total-playtime. Each getter turns a
 * NullPointerException during lookup into a sentinel: -1 for the playtime ints and null for IDs,
 * strings and lists. Callers such as CheckRequirements and Granter check for these sentinels.
 */
package com.github.rallenia.rewards;

import com.github.rallenia.util.YMLFiles;

import java.util.List;

public class Config {


    /**
     * Required total playtime, compared in CheckRequirements against Timer.getTotalPlaytime; the
     * -1 sentinel satisfies that >= comparison for any non-negative playtime.
     */
    public static int getRequiredTotalPlaytime(String reward){
        String path = "rewards." + reward + ".total-playtime";
        try {
            return YMLFiles.getRewardsFile().getInt(path);
        } catch (NullPointerException e){
            return -1;
        }
    }

    /**
     * Same rules as the total requirement, but compared against the session time from Timer.
     */
    public static int getRequiredSessionPlaytime(String reward){
        String path = "rewards." + reward + ".session-playtime";
        try {
            return YMLFiles.getRewardsFile().getInt(path);
        } catch (NullPointerException e){
            return -1;
        }
    }

    public static List<String> getRequiredPermissions(String reward){
        String path = "rewards." + reward + ".required-permissions";
        try {
            return YMLFiles.getRewardsFile().getStringList(path);
        } catch (NullPointerException e){
            return null;
        }
    }

    public static List<String> getConsoleCommands(String reward){
        String path = "rewards." + reward + ".console-commands";
        try {
            return YMLFiles.getRewardsFile().getStringList(path);
        } catch (NullPointerException e){
            return null;
        }
    }

    public static List<String> getBroadcastMessages(String reward){
        String path = "rewards." + reward + ".broadcast-messages";
        try {
            return YMLFiles.getRewardsFile().getStringList(path);
        } catch (NullPointerException e){
            return null;
        }
    }

    public static List<String> getPlayerMessages(String reward){
        String path = "rewards." + reward + ".player-messages";
        try {
            return YMLFiles.getRewardsFile().getStringList(path);
        } catch (NullPointerException e){
            return null;
        }
    }

    public static List<String> getCustomLore(String reward){
        String path = "rewards." + reward + ".custom-lore";
        try {
            return YMLFiles.getRewardsFile().getStringList(path);
        } catch (NullPointerException e){
            return null;
        }
    }

    public static String getName(String reward){
        String path = "rewards." + reward + ".name";
        try {
            return YMLFiles.getRewardsFile().getString(path);
        } catch (NullPointerException e){
            return null;
        }
    }

    /**
     * Returns a boxed Integer so callers can tell the null sentinel apart; both CheckRequirements
     * and Granter abort the grant when it is null.
     */
    public static Integer getID(String reward){
        try {
            return YMLFiles.getRewardsFile().getInt("rewards." + reward + ".id");
        } catch (NullPointerException e){
            return null;
        }
    }
}
