package com.github.rallenia.commands.util;

import com.github.rallenia.commands.PlaytimeCMD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The executor of /playtime. A first argument that names a subcommand runs it with all the
 * arguments; anything else (no argument, or a player name) runs PlaytimeCMD.
 */
public class CommandManager implements CommandExecutor {

    private static Map<String, AbstractCommand> commands = new HashMap<>();
    private static AbstractCommand playtime_command = new PlaytimeCMD();

    public static void addComand(List<String> names, AbstractCommand command) {
        for (String name : names) {
            commands.put(name, command);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        AbstractCommand command = args.length > 0 ? commands.get(args[0].toLowerCase()) : null;
        if (command == null) {
            command = playtime_command;
        }
        command.runCommand(sender, cmd, label, args);
        return true;
    }
}
