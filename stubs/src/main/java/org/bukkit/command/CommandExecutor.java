package org.bukkit.command;

/**
 * Stand-in for the handler that a plug-in sets on its command.
 */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
