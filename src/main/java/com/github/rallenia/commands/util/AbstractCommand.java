package com.github.rallenia.commands.util;

import com.github.rallenia.util.ConfigGetter;
import com.github.rallenia.util.Enums;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * An abstract class for representing a command. This will streamline checking permissions,
 * message handling etc.
 */
public abstract class AbstractCommand {


    /**
     * A null permission lets every sender pass the permission check.
     */
    private final String required_permission;
    private final int min_arg_count, max_arg_count;
    private final boolean can_console_use;


    /**
     * The argument counts include the subcommand keyword where there is one. The reward commands
     * use 3 and 3 for keyword, name and reward.
     */
    public AbstractCommand(String required_permission, int min_arg_count, int max_arg_count, boolean can_console_use) {
        this.required_permission = required_permission;
        this.min_arg_count = min_arg_count;
        this.max_arg_count = max_arg_count;
        this.can_console_use = can_console_use;
    }

    /**
     * Method called when the command is run.
     * @param sender The sender of the command
     * @param cmd The command
     * @param label The label of the command
     * @param args The arguments of the command
     */
    public abstract void onCommand(CommandSender sender, Command cmd, String label, String[] args);


    /**
     * Runs the command
     * @param sender The sender of the command
     * @param cmd The command
     * @param label The label of the command
     * @param args The arguments of the command
     */
    public boolean runCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //Checking permissions
        if (this.required_permission != null && !sender.hasPermission(this.required_permission) &&
                !sender.hasPermission(Enums.ALL_PERMISSIONS_PLUGIN.getString()) && !sender.hasPermission(Enums.ALL_PERMISSIONS.getString())) {
            // The plugin-wide and global wildcard permissions both override the specific one.
            sender.sendMessage(ConfigGetter.getInsufficientPermissionsMsg());
            // Returns false on every rejection. It returns true only when onCommand ran.
            return false;
        }
        //Checks arg count
        if (args == null || !isBetween(args.length, min_arg_count, max_arg_count)) {
            sender.sendMessage(ConfigGetter.getIncorrectUsageMsg());
            return false;
        }
        //Checking console
        if (!can_console_use && !(sender instanceof Player)) {
            sender.sendMessage(Enums.DONT_EXECUTE_CONSOLE.getString());
            return false;
        }
        onCommand(sender, cmd, label, args);
        return true;
    }

    /**
     * Checks if an integer lies between 2 numbers inclusive
     * @param args The integer to check
     * @param min The minimum number
     * @param max The maximum number
     * @return Whether the number lies between
     */
    private static boolean isBetween(int args, int min, int max) {
        // Both bounds are inclusive. With min 1 and max 2, one or two arguments pass, while zero
        // or three fail.
        return args >= min && args <= max;
    }
}
