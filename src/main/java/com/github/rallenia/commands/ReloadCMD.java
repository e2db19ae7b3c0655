/*
 * Reloads the configuration, rebuilds the state that depends on it, then confirms to the sender.
 */
package com.github.rallenia.commands;

import com.github.rallenia.commands.util.AbstractCommand;
import com.github.rallenia.gui.CustomInventoryCloser;
import com.github.rallenia.gui.Leaderboard;
import com.github.rallenia.util.ConfigGetter;
import com.github.rallenia.util.Enums;
import com.github.rallenia.util.Saver;
import com.github.rallenia.util.YMLFiles;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ReloadCMD extends AbstractCommand {

    public ReloadCMD() {
        super(Enums.RELOAD_PERMISSION.getString(), 1, 1, true);
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Plugin inventories are closed first, so no player keeps one open while the leaderboard
        // inventory is rebuilt.
        CustomInventoryCloser.close(); //close open plugin inventories
        YMLFiles.reloadConfig(); //reload config
        // These re-run after reloadConfig, in the same order Main uses at startup, where
        // YMLFiles.init comes before them.
        Leaderboard.initInventory(); //reload leaderboard
        Saver.init(); //reinitialise saver
        sender.sendMessage(ConfigGetter.getReloadMsg());
    }
}
