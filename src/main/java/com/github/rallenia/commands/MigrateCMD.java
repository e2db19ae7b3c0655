/*
 * Starts a migration through MigrationUtils and passes the sender along. Only the subcommand word
 * is accepted, and console may run it.
 */
package com.github.rallenia.commands;

import com.github.rallenia.commands.util.AbstractCommand;
import com.github.rallenia.util.Enums;
import com.github.rallenia.util.MigrationUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class MigrateCMD extends AbstractCommand {

    public MigrateCMD() {
        super(Enums.MIGRATE_PERMISSION.getString(), 1, 1, true);
    }

    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        MigrationUtils.beginMigration(sender);
    }
}
