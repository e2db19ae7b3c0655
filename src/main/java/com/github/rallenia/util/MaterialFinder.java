/*
 * Returns the Material whose enum name equals the string exactly, case-sensitively, or null.
 */
package com.github.rallenia.util;

import org.bukkit.Material;

public class MaterialFinder {
    public static Material findMaterial(String mat_str) {
        for (Material m : Material.values())
            if (m.name().equals(mat_str)) return m;
        return null;
    }
}
