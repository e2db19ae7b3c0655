package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for the event fired when a player clicks a slot of the open inventory.
 */
public class InventoryClickEvent {
    private final InventoryView view;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() {
        return view;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
