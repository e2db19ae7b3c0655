package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for an online player: what it receives is printed as "[NAME] text", and it has one
 * open inventory at a time (its own, titled "Crafting", when nothing else is open).
 */
public class Player extends OfflinePlayer implements CommandSender {
    private final Inventory own_inventory = new Inventory(36, "Crafting");
    private Inventory open_inventory;

    public Player(String name, UUID uuid) {
        super(name, uuid);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + getName() + "] " + message);
    }

    @Override
    public boolean hasPermission(String node) {
        return Bukkit.getServer().hasPermission(getName(), node);
    }

    public void openInventory(Inventory inventory) {
        open_inventory = inventory;
    }

    public void closeInventory() {
        open_inventory = null;
    }

    public InventoryView getOpenInventory() {
        return new InventoryView(open_inventory == null ? own_inventory : open_inventory);
    }
}
