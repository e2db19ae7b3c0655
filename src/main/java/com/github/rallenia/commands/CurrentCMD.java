/*
 * Replies with a player's current session playtime, formatted through ConfigGetter from Timer's
 * seconds count. With one argument it reports on the sender, and with two on the named online
 * player. An unknown or offline name gets the offline message.
 */
package com.github.rallenia.commands;

import com.github.rallenia.commands.util.AbstractCommand;
import com.github.rallenia.util.ConfigGetter;
import com.github.rallenia.util.Enums;
import com.github.rallenia.util.Timer;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CurrentCMD extends AbstractCommand {

    public CurrentCMD() {
        // One or two arguments are accepted and console may pass AbstractCommand, but the
        // one-argument self form still turns away non-players below.
        super(Enums.CURRENT_PERMISSION.getString(), 1, 2, true);
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // args[0] is the subcommand word and is never read, so a lone argument means the sender is
        // asking about themselves.
        if (args.length == 1) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                player.sendMessage(ConfigGetter.getCurrentPlaytimeMsg(Timer.getSessionTimeSeconds(player)));
            } else {
                sender.sendMessage(Enums.DONT_EXECUTE_CONSOLE.getString());
            }
        } else {
            // getPlayerExact returns null for anyone not online. target.getName() then throws, and
            // the catch replies with the offline message.
            try {
                Player target = Bukkit.getServer().getPlayerExact(args[1]);
                sender.sendMessage(ConfigGetter.getCurrentPlaytimeOtherMsg(target.getName(), Timer.getSessionTimeSeconds(target)));
            } catch (NullPointerException e) {
                // This lookup is only used to get a name to put in the offline reply.
                OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
                sender.sendMessage(ConfigGetter.getPlayerOfflineMsg(target.getName()));
            }
        }
    }
}
