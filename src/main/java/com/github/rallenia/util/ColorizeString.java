package com.github.rallenia.util;

import org.bukkit.ChatColor;

public class ColorizeString {
    // This class only colorizes a string

    public static String colorizeString(String string){
        // '&' plus a code character becomes a color code, so "&4" gives dark red.
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
