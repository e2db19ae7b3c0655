/*
 * Shows the playtime leaderboard chest to the sending player by handing it to
 * Leaderboard.setDisplayLeaderboard.
 */
package com.github.rallenia.commands;

import com.github.rallenia.commands.util.AbstractCommand;
import com.github.rallenia.gui.Leaderboard;
import com.github.rallenia.util.Enums;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TopCMD extends AbstractCommand {

    public TopCMD() {
        // Only the subcommand, and only players, since it opens a chest.
        super(Enums.TOP_PERMISSION.getString(), 1, 1, false);
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The cast needs a player; the false in the constructor is what turns console senders away
        // before this line.
        Leaderboard.setDisplayLeaderboard((Player) sender);
    }
}
