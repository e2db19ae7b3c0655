package org.bukkit;

/**
 * Stand-in for the item types: the player heads of the leaderboard and the materials that the
 * shipped config names.
 */
public enum Material {
    PLAYER_HEAD, EMERALD_BLOCK, REDSTONE_BLOCK
}
