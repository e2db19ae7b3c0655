package com.github.rallenia.gui;

import com.github.rallenia.Main;
import com.github.rallenia.database.Database;
import com.github.rallenia.util.ColorizeString;
import com.github.rallenia.util.ConfigGetter;
import com.github.rallenia.util.ConvertTime;
import com.github.rallenia.util.mojang.CacheTexture;
import com.github.rallenia.util.mojang.FetchName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One inventory is shared by every viewer and rebuilt in place on each call.
 */
public class Leaderboard {
    //Inventory used by the leaderboard
    private static Inventory leaderboard_inventory;

    /**
     *  Create the leaderboard inventory
     */
    public static void initInventory() {
        // Must run before setDisplayLeaderboard, otherwise leaderboard_inventory is null.
        leaderboard_inventory = Bukkit.createInventory(null, ConfigGetter.getLeaderboardInventorySize(), ConfigGetter.getLeaderboardTitle());
    }

    /**
     *  Add the stored values of the database for the leaderboard, formatting a head and opens the inventory for
     *  that player
     * @param player the player to open the leaderboard for
     */
    public static void setDisplayLeaderboard(Player player) {
        // The map arrives on the main thread. Building the heads is moved off it again, and only
        // filling and opening the inventory return to the main thread.
        Database.getOrderedDesc(result_map -> Bukkit.getScheduler().runTaskAsynchronously(Main.plugin, () -> {

            int i = 0;
            List<ItemStack> items = new ArrayList<>();

            // Iterates in query order, highest playtime first, so slot 0 holds the top player.
            for (Map.Entry<String, Integer> entry : result_map.entrySet()) {

                //Stop once the configured leaderboard amount is reached
                if (i == ConfigGetter.getLeaderboardAmount())
                    break;

                String player_name = FetchName.fetchName(entry.getKey());

                ItemStack item = CacheTexture.getHead(entry.getKey());
                // The display name below is compared case-insensitively with the viewer's name to
                // choose the colour.
                ItemMeta meta = item.getItemMeta();

                //Set item display name color based on if the player is you or not
                if (player_name.equalsIgnoreCase(player.getName()))
                    meta.setDisplayName(ColorizeString.colorizeString(ConfigGetter.getPlayerOwnColor() + player_name));
                else
                    meta.setDisplayName(ColorizeString.colorizeString(ConfigGetter.getPlayerOtherColor() + player_name));

                //Set item's lore
                List<String> lore = new ArrayList<>();
                // An empty list from the config means the default hours, minutes and seconds lines
                // are used instead.
                List<String> custom_lore = ConfigGetter.getLeaderboardLore(entry.getValue());

                //If the config option is empty then it will add the defaults
                if (custom_lore.size() == 0) {
                    // Index 0 is hours, 1 is minutes, 2 is seconds.
                    ArrayList<Integer> time = ConvertTime.convertTimeFormatted(entry.getValue());

                    lore.add(ColorizeString.colorizeString(ConfigGetter.getLoreColor() + "Hours: " + time.get(0)));
                    lore.add(ColorizeString.colorizeString(ConfigGetter.getLoreColor() + "Minutes: " + time.get(1)));
                    lore.add(ColorizeString.colorizeString(ConfigGetter.getLoreColor() + "Seconds: " + time.get(2)));
                } else {
                    for (String l : custom_lore) {

                        lore.add(ColorizeString.colorizeString(l));
                    }
                }

                meta.setLore(lore);
                item.setItemMeta(meta);

                items.add(item);

                i++;
            }
            //This needs to be ran synchronously!
            Bukkit.getScheduler().runTask(Main.plugin, () -> {
                // The shared inventory is written and opened on the main thread only. Only the
                // slots of the built heads are written, and the inventory is not cleared first.
                for (int slot = 0; slot < items.size(); slot++)
                    leaderboard_inventory.setItem(slot, items.get(slot));
                player.openInventory(leaderboard_inventory);
            });

        }));
    }
}
