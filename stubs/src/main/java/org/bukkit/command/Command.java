package org.bukkit.command;

/**
 * Stand-in for a command that the server knows by name.
 */
public class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
