package org.bukkit.command;

/**
 * Stand-in for a command that the server knows by name.
 */
public class Command {
}
