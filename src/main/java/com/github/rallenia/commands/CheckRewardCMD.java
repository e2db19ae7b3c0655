/*
 * Handles the check-rewards subcommand by handing its arguments to RewardHandler with check set to
 * true.
 */
package com.github.rallenia.commands;

import com.github.rallenia.commands.util.AbstractCommand;
import com.github.rallenia.commands.util.RewardHandler;
import com.github.rallenia.util.Enums;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CheckRewardCMD extends AbstractCommand {

    public CheckRewardCMD() {
        // Exactly three arguments, where args[1] is the player name and args[2] a reward or "all",
        // as RewardHandler reads them.
        super(Enums.REWARD_CHECK_PERMISSION.getString(), 3, 3, true);
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        RewardHandler.rewardHandler(sender, args, true);
    }
}
