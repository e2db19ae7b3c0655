/*
 * Handles the force-grant subcommand by passing its arguments to RewardHandler with check set to
 * false, so the granted-reward replies are the ones sent.
 */
package com.github.rallenia.commands;

import com.github.rallenia.commands.util.AbstractCommand;
import com.github.rallenia.commands.util.RewardHandler;
import com.github.rallenia.util.Enums;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class GrantRewardCMD extends AbstractCommand {

    public GrantRewardCMD() {
        // Exactly three arguments: subcommand, player name, and a reward or "all".
        super(Enums.GRANT_REWARD_PERMISSION.getString(), 3, 3, true);
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        RewardHandler.rewardHandler(sender, args, false);
    }
}
