/*
 * Cancels each click in a view titled with the configured rewards or leaderboard title, so GUI
 * items can't be moved; LOWEST priority runs it first, so later handlers see it cancelled.
 */
package com.github.rallenia.gui;

import com.github.rallenia.util.ConfigGetter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class CustomInventoryEvent implements Listener {
    //Cancelling moving items
    @EventHandler(priority = EventPriority.LOWEST)
    void onInventoryClick(InventoryClickEvent e) {
        String title = e.getView().getTitle();
        if(title.equals(ConfigGetter.getRewardsTitle()) || title.equals(ConfigGetter.getLeaderboardTitle())) {
            e.setCancelled(true);
        }
    }
}
