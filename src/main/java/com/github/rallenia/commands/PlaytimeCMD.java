/*
 * Reports total playtime: the sender's own when there is no argument, or a named player's when
 * there is one. An online player is answered at once from Timer. Any other case goes through
 * Timer's callback form, and the reply is sent when that result arrives.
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

public class PlaytimeCMD extends AbstractCommand {

    public PlaytimeCMD() {
        // Zero or one argument. Here args[0] is the player name itself, unlike CurrentCMD, where
        // the name sits in args[1].
        super(Enums.PLAYTIME_PERMISSION.getString(),  0, 1, true);
    }

    /**
     * @param sender The sender of the command
     * @param cmd The command
     * @param label The label of the command
     * @param args The arguments of the command
     */
    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 0) {
            if (sender instanceof Player) {
                Player p = (Player) sender;
                p.sendMessage(ConfigGetter.getTotalPlaytimeMsg(Timer.getTotalPlaytime(p)));
            } else {
                sender.sendMessage(Enums.DONT_EXECUTE_CONSOLE.getString());
            }
        } else {
            Player p = Bukkit.getPlayerExact(args[0]); //gets the player

            if (p != null) {
                Integer total_playtime = Timer.getTotalPlaytime(p);
                // A null total for an online player does not end the command: it falls through to
                // the offline lookup below.
                if (total_playtime != null) {
                    sender.sendMessage(ConfigGetter.getTotalPlaytimeOtherMsg(p.getName(), total_playtime));
                    return;
                }
            }

            OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);

            // The reply is sent from inside the callback rather than from this method. A null
            // result gets the player-not-found message, and any other value is formatted as total
            // playtime.
            Timer.getTotalPlaytime(op, result -> {

                if (result == null) {
                    sender.sendMessage(ConfigGetter.getPlayerNotFoundMsg(op.getName()));
                    return;
                }

                sender.sendMessage(ConfigGetter.getTotalPlaytimeOtherMsg(op.getName(), result));
            });
        }
    }
}
