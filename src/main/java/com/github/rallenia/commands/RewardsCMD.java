/*
 * Opens the rewards chest for the player who sent the command; the work is left to
 * Rewards.setRewardListGUI.
 */
package com.github.rallenia.commands;

import com.github.rallenia.commands.util.AbstractCommand;
import com.github.rallenia.gui.Rewards;
import com.github.rallenia.util.Enums;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RewardsCMD extends AbstractCommand {

    public RewardsCMD() {
        // Only the subcommand, and only players, since it opens a chest.
        super(Enums.REWARDS_PERMISSION.getString(), 1, 1, false);
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The cast relies on the false passed to super, which keeps the console out, as the
        // console check in RulesTest shows.
        Rewards.setRewardListGUI((Player) sender);
    }
}
