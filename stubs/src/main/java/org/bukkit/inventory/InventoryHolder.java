package org.bukkit.inventory;

/**
 * Stand-in for the owner of an inventory; the plug-in's chests have none.
 */
public interface InventoryHolder {
}
