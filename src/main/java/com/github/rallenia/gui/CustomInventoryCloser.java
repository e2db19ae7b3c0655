/*
 * Closes the rewards or leaderboard view for each online player who has one open, matched by exact
 * title against the configured titles, leaving other inventories open.
 */
package com.github.rallenia.gui;

import com.github.rallenia.util.ConfigGetter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CustomInventoryCloser {
    public static void close() {
        for(Player p : Bukkit.getOnlinePlayers()) {
            String title = p.getOpenInventory().getTitle();
            if(title.equals(ConfigGetter.getRewardsTitle()) || title.equals(ConfigGetter.getLeaderboardTitle())) {
                p.closeInventory();
            }
        }
    }
}
