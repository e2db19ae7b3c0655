/*
 * Shared body of the check and grant subcommands. It resolves args[1] to an online player, then
 * passes either every pending reward ("all") or one named reward to Granter along with the check
 * flag. It then replies with the matching checked or granted message.
 */
package com.github.rallenia.commands.util;

import com.github.rallenia.rewards.Granter;
import com.github.rallenia.util.ConfigGetter;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RewardHandler {


    /**
     * Expects an array of at least three elements, which the exact three-argument limit in
     * AbstractCommand ensures for both callers.
     */
    public static void rewardHandler(CommandSender sender, String[] args, boolean check) {
        String name = args[1];

        String reward = args[2];

        Player p;

        try {
            p = Bukkit.getServer().getPlayerExact(name);
        } catch (NullPointerException e) {
            sender.sendMessage(ConfigGetter.getPlayerOfflineMsg(args[1]));
            return;
        }
        // An offline or unknown name gives null, so Granter is never called and only the offline
        // message is sent.
        if (p == null) {
            sender.sendMessage(ConfigGetter.getPlayerOfflineMsg(args[1]));
            return;
        }

        if (reward.equalsIgnoreCase("all")) {
            Granter.checkPendingRewardsOfPlayer(p, check);

            if (check) {
                sender.sendMessage(ConfigGetter.getCheckedRewardsPlayerMsg(name));
            } else {
                sender.sendMessage(ConfigGetter.grantedRewardsPlayerMsg(name));
            }
        } else {
            Granter.attemptGrantReward(reward, p, check);

            if (check) {
                sender.sendMessage(ConfigGetter.checkedRewardPlayerMsg(name, reward));
            } else {
                sender.sendMessage(ConfigGetter.grantedRewardPlayerMsg(name, reward));
            }
        }
    }
}
