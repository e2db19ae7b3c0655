package com.github.rallenia.gui;

import com.github.rallenia.database.Database;
import com.github.rallenia.rewards.Config;
import com.github.rallenia.util.ColorizeString;
import com.github.rallenia.util.ConfigGetter;
import com.github.rallenia.util.MaterialFinder;
import com.github.rallenia.util.YMLFiles;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds a new rewards inventory for each call, unlike the shared leaderboard inventory.
 */
public class Rewards {
    /**
     *  Reward List GUI.
     *  Sets the display items of the inventory displaying the rewards of the plugin
     * @param player the player to open the inventory
     */
    public static void setRewardListGUI(Player player) {
        // The callback runs on the main thread, so the inventory can be created and opened here
        // directly.
        Database.getObtainedRewards(player.getUniqueId().toString(), obtained_rewards -> {
            int i = 0;

            // Rewards beyond this many slots are not shown.
            int size = ConfigGetter.getRewardsInventorySize();

            Inventory inventory = Bukkit.createInventory(null , size, ConfigGetter.getRewardsTitle());

            // Slots follow the order of the reward entries in the config.
            for(String reward : YMLFiles.getConfigPath()) {

                // The size check comes before the id check, so a skipped reward never uses up a
                // slot.
                if(i >= size)
                    break;

                // A reward with a null id is left out without taking a slot.
                Integer reward_id = Config.getID(reward);

                //Skip rewards without a valid id
                if(reward_id == null)
                    continue;

                ItemStack item;
                // contains compares Integer values with equals, so boxed ids match by value.
                if(obtained_rewards.contains(reward_id)) {
                    //Reward obtained
                    item = new ItemStack(MaterialFinder.findMaterial(ConfigGetter.getMaterialObtained()), 1);
                } else {
                    //Reward not obtained
                    item = new ItemStack(MaterialFinder.findMaterial(ConfigGetter.getMaterialNotObtained()), 1);
                }

                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(ColorizeString.colorizeString(Config.getName(reward)));
                List<String> lore = new ArrayList<>();

                // A null list and an empty list both fall back to the generated requirement lines.
                List<String> custom_lore = Config.getCustomLore(reward);

                //If custom lore is not empty then use it as the lore instead of the actual requirements
                if (custom_lore == null || custom_lore.size() == 0) {

                    //Playtime and permission requirements
                    int required_playtime = Config.getRequiredTotalPlaytime(reward);
                    // A negative playtime or session value hides that requirement, while 0 is
                    // still shown.
                    int required_session_playtime = Config.getRequiredSessionPlaytime(reward);
                    List<String> required_permissions = Config.getRequiredPermissions(reward);

                    //Setting lore for permissions
                    if (required_permissions.size() > 0) {
                        lore.add(ColorizeString.colorizeString(ConfigGetter.getRequirementTypeColor() + "Required Permissions: "));
                        for (String permission : required_permissions) {
                            lore.add(ColorizeString.colorizeString(ConfigGetter.getRequirementColor() + permission));
                        }
                    }

                    //Setting lore for playtime
                    if (required_playtime >= 0) {
                        lore.add(ColorizeString.colorizeString(ConfigGetter.getRequirementTypeColor() + "Required Playtime: "));
                        // Shown as a plain number of seconds, with no unit conversion.
                        lore.add(ColorizeString.colorizeString(ConfigGetter.getRequirementColor() + required_playtime + " seconds"));
                    }

                    //Setting lore for session time
                    if (required_session_playtime >= 0) {
                        lore.add(ColorizeString.colorizeString(ConfigGetter.getRequirementTypeColor() + "Required Session Playtime: "));
                        lore.add(ColorizeString.colorizeString(ConfigGetter.getRequirementColor() + required_session_playtime + " seconds"));
                    }
                } else {
                    //Insert the custom lore into the one that will get displayed
                    for(String l : custom_lore) {
                        lore.add(ColorizeString.colorizeString(l));
                    }
                }

                meta.setLore(lore);
                item.setItemMeta(meta);

                //Set item to inventory
                inventory.setItem(i, item);
                // i is both the count of placed rewards and the next free slot.
                i++;
            }
            player.openInventory(inventory);
        });
    }
}
