package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an item's display name and lore.
 */
public class ItemMeta implements Cloneable {
    private String display_name;
    private List<String> lore = new ArrayList<>();

    public String getDisplayName() {
        return display_name;
    }

    public void setDisplayName(String name) {
        display_name = name;
    }

    /**
     * Empty when there is no lore, where a server's meta returns null.
     */
    public List<String> getLore() {
        return new ArrayList<>(lore);
    }

    public void setLore(List<String> lines) {
        lore = new ArrayList<>(lines);
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
