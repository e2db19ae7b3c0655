package org.bukkit;

import java.util.UUID;

/**
 * Stand-in for a player the server knows by name and UUID, online or not.
 */
public class OfflinePlayer {
    private final String name;
    private final UUID uuid;

    public OfflinePlayer(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    /**
     * Null for a player that the server never saw.
     */
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    /**
     * The online player of this UUID, or null.
     */
    public org.bukkit.entity.Player getPlayer() {
        return Bukkit.getServer().getPlayer(uuid);
    }
}
