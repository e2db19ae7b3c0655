/*
 * Builds player-facing text from the plugin's main config. Each message getter reads a template
 * under messages.*, substitutes placeholders such as %target%, %reward%, %amount% or the
 * %hours%/%minutes%/%seconds% triple from ConvertTime, translates '&' colour codes and prepends
 * the colourised prefix. Leaderboard and rewards GUI settings come from leaderboard.* and
 * rewards.*; titles are colourised but carry no prefix, and the colour, material and size getters
 * return raw values. Values are read from the config on each call.
 */
package com.github.rallenia.util;

import com.github.rallenia.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ConfigGetter {
    /**
     * Captured when the class initializes, so Main.plugin must already be set by then.
     */
    private static Main plugin = Main.plugin;

    // This class is to get values from the config
    // The user can choose the messages displayed --> In the config

    public static String getPrefix(){
        // The prefix is translated here, so callers concatenate it with a message body they have
        // translated themselves.
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.prefix"));
    }

    public static String getCurrentPlaytimeMsg(int seconds){
        String output = plugin.getConfig().getString("messages.current-playtime");
        // ConvertTime returns hours, minutes and seconds in that order; 3725 seconds gives 1, 2
        // and 5.
        ArrayList<Integer> time = ConvertTime.convertTimeFormatted(seconds);
        // Placeholders are substituted before colour translation, so the numbers go in as plain
        // text and the template's '&' codes still apply around them.
        output = output.replace("%hours%", time.get(0).toString());
        output = output.replace("%minutes%", time.get(1).toString());
        output = output.replace("%seconds%", time.get(2).toString());
        // Those statements above replace the string placeholder with the integer value

        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    /**
     * Same as the own-playtime message, with %target% filled in first from the given name.
     */
    public static String getCurrentPlaytimeOtherMsg(String target,int seconds){
        String output = plugin.getConfig().getString("messages.current-playtime-other");
        ArrayList<Integer> time = ConvertTime.convertTimeFormatted(seconds);
        output = output.replace("%target%", target);
        output = output.replace("%hours%", time.get(0).toString());
        output = output.replace("%minutes%", time.get(1).toString());
        output = output.replace("%seconds%", time.get(2).toString());
        // Those statements above replace the string placeholder with the integer value

        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    /**
     * Hours are not wrapped into days, so 90000 seconds shows as 25, 0 and 0.
     */
    public static String getTotalPlaytimeMsg(int seconds){
        String output = plugin.getConfig().getString("messages.total-playtime");
        ArrayList<Integer> time = ConvertTime.convertTimeFormatted(seconds);
        output = output.replace("%hours%", time.get(0).toString());
        output = output.replace("%minutes%", time.get(1).toString());
        output = output.replace("%seconds%", time.get(2).toString());

        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    public static String getTotalPlaytimeOtherMsg(String target,int seconds){
        String output = plugin.getConfig().getString("messages.total-playtime-other");
        ArrayList<Integer> time = ConvertTime.convertTimeFormatted(seconds);
        output = output.replace("%target%", target);
        output = output.replace("%hours%", time.get(0).toString());
        output = output.replace("%minutes%", time.get(1).toString());
        output = output.replace("%seconds%", time.get(2).toString());

        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    /**
     * Unlike the messages, the lore lines get no prefix and no colour translation here; the
     * filled-in lines are written back into the same list by index.
     */
    public static List<String> getLeaderboardLore(int seconds){
        List<String> output = plugin.getConfig().getStringList("leaderboard.custom_lore") ;
        ArrayList<Integer> time = ConvertTime.convertTimeFormatted(seconds);
        // i tracks the position of e, so set replaces the line just processed; set does not change
        // the list size, so the for-each loop keeps iterating normally.
        int i = 0;
        for(String e : output){
            e = e.replace("%hours%", time.get(0).toString());
            e = e.replace("%minutes%", time.get(1).toString());
            e = e.replace("%seconds%", time.get(2).toString());
            output.set(i, e);
            i += 1;
        }

        return output;
    }

    /**
     * The player-not-found and player-offline messages differ only in their config key; both
     * substitute the given name for %target%.
     */
    public static String getPlayerNotFoundMsg(String target){
        String output = plugin.getConfig().getString("messages.player-not-found");
        output = output.replace("%target%", target);

        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    public static String getPlayerOfflineMsg(String target){
        String output = plugin.getConfig().getString("messages.player-offline");
        output = output.replace("%target%", target);

        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    public static String getCheckedRewardsPlayerMsg(String target){
        String output = plugin.getConfig().getString("messages.checked-rewards-player");
        output = output.replace("%target%", target);

        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    /**
     * Singular form of the checked-rewards message, with %reward% also replaced.
     */
    public static String checkedRewardPlayerMsg(String target, String reward){
        String output = plugin.getConfig().getString("messages.checked-reward-player");
        output = output.replace("%target%", target);
        output = output.replace("%reward%", reward);
        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    public static String grantedRewardsPlayerMsg(String target){
        String output = plugin.getConfig().getString("messages.granted-rewards-player");
        output = output.replace("%target%", target);

        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    /**
     * Same substitution as checkedRewardPlayerMsg, but for the granted-reward-player key.
     */
    public static String grantedRewardPlayerMsg(String target, String reward){
        String output = plugin.getConfig().getString("messages.granted-reward-player");
        output = output.replace("%target%", target);
        output = output.replace("%reward%", reward);
        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    /**
     * Fixed messages with no placeholders: the template is only colour translated and prefixed.
     */
    public static String getReloadMsg(){
        return getPrefix() + ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.reload-message"));
    }

    public static String getDbSavedMsg(){
        return getPrefix() + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.database-saved"));

    }

    public static String getIncorrectUsageMsg(){
        return getPrefix() + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.incorrect-usage"));
    }

    public static String getInsufficientPermissionsMsg(){
        return getPrefix() + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.insufficient-permissions"));
    }

    public static String getMigrationUnloadedMsg(){
        return getPrefix() + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.migration-no-config"));
    }

    public static String getBeginningMigrationMsg(){
        return getPrefix() + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.migration-beginning"));
    }

    public static String getMigrationAmountMsg(int amount){
        String output = plugin.getConfig().getString("messages.migration-amount");
        // %amount% receives the count passed in, which MigrationUtils computes as the number of
        // users in the legacy file.
        output = output.replace("%amount%", String.valueOf(amount));
        return getPrefix() + ChatColor.translateAlternateColorCodes('&', output);
    }

    /**
     * Inventory titles get colour translation but no prefix.
     */
    public static String getLeaderboardTitle(){
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("leaderboard.title"));
    }

    public static String getRewardsTitle(){
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("rewards.title"));
    }

    /**
     * Colour strings are returned as stored, with no '&' translation.
     */
    public static String getPlayerOwnColor(){return plugin.getConfig().getString("leaderboard.player-own-color");}

    public static String getPlayerOtherColor(){return plugin.getConfig().getString("leaderboard.player-other-color");}

    public static String getLoreColor(){return plugin.getConfig().getString("leaderboard.lore_color");}

    /**
     * Sizes and amounts come from getInt, so an absent key yields that method's default of 0.
     */
    public static int getLeaderboardInventorySize(){return plugin.getConfig().getInt("leaderboard.size");}

    public static int getRewardsInventorySize(){return plugin.getConfig().getInt("rewards.size");}

    public static int getLeaderboardAmount(){return plugin.getConfig().getInt("leaderboard.player_amount");}

    /**
     * Material names are returned as raw strings; MaterialFinder.findMaterial can resolve such a
     * name to a Material by exact enum name.
     */
    public static String getMaterialObtained(){return plugin.getConfig().getString("rewards.material-obtained");}

    public static String getMaterialNotObtained(){return plugin.getConfig().getString("rewards.material-not-obtained");}

    public static String getRequirementTypeColor(){return plugin.getConfig().getString("rewards.requirement-type-color");}

    public static String getRequirementColor(){return plugin.getConfig().getString("rewards.requirement-color");}

}
