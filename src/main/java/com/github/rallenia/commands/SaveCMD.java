package com.github.rallenia.commands;

import com.github.rallenia.commands.util.AbstractCommand;
import com.github.rallenia.util.ConfigGetter;
import com.github.rallenia.util.Enums;
import com.github.rallenia.util.Saver;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class SaveCMD extends AbstractCommand {

    public SaveCMD() {
        super(Enums.SAVE_PERMISSION.getString(), 1, 1, true);
    }

    /**
     * @param sender The sender of the command
     * @param cmd The command
     * @param label The label of the command
     * @param args The arguments of the command
     */
    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
            // Passes true, while shutdown passes false.
            Saver.saveAllPlayers(true); //saves players
            // Sent straight after the call returns.
            sender.sendMessage(ConfigGetter.getDbSavedMsg());
    }
}
