package org.bukkit.event;

/**
 * Stand-in for the marker of classes whose @EventHandler methods the server calls.
 */
public interface Listener {
}
