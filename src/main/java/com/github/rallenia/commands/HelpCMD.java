/*
 * Prints a fixed, colour-coded list of the /playtime usages to the sender, one sendMessage per
 * line. It takes no player input and may be run from console.
 */
package com.github.rallenia.commands;

import com.github.rallenia.commands.util.AbstractCommand;
import com.github.rallenia.util.Enums;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class HelpCMD extends AbstractCommand {

    public HelpCMD() {
        // Exactly one argument is allowed, so any words after the help subcommand fail
        // AbstractCommand's usage check and get the incorrect-usage message instead of this list.
        super(Enums.HELP_PERMISSION.getString(), 1, 1, true);
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The list is static text, so a new subcommand only shows up in help if a line is added
        // here by hand.
        sender.sendMessage(ChatColor.DARK_RED + "======" + ChatColor.RED + "[PlayTime Commands]" + ChatColor.DARK_RED +"======");
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.GRAY + "Check your own play time");
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.WHITE + "<name> " + ChatColor.GRAY + "Check play time of  another player");
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.WHITE + "current " + ChatColor.GRAY + "Check your own current session play time");
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.WHITE + "current <name> " + ChatColor.GRAY + "Check current session play time of another player");
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.WHITE + "top " + ChatColor.GRAY + "Display playtime leaderboard");
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.WHITE + "rewards " + ChatColor.GRAY + "Display playtime rewards");
        // The check and grant lines show the three-argument form that CheckRewardCMD and
        // GrantRewardCMD require. The literal "all" is matched case-insensitively in
        // RewardHandler.
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.WHITE + "check <name> [all, <reward>] " + ChatColor.GRAY + "Check unclaimed rewards of a player");
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.WHITE + "grant <name> [all, <reward>] " + ChatColor.GRAY + "Forcefully grant a reward to a player");
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.WHITE + "reload " + ChatColor.GRAY + "Reload the config");
        sender.sendMessage(ChatColor.RED + "/playtime " + ChatColor.WHITE + "save " + ChatColor.GRAY + "Save to the database");
    }
}
