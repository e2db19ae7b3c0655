package org.bukkit.command;

import org.bukkit.Bukkit;

/**
 * Stand-in for the server console: it holds every permission and prints what it receives.
 */
public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(message);
    }

    @Override
    public boolean hasPermission(String node) {
        return true;
    }
}
