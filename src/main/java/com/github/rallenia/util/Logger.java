package com.github.rallenia.util;

import java.util.logging.Level;

import org.bukkit.Bukkit;

public class Logger {
    /**
     * Only e.toString() is logged at SEVERE, so no stack trace is written.
     */
    public static void logError(Exception e){
        // Instead of printstacktrace, use this method for every error being met that is not a RuntimeError.
        Bukkit.getServer().getLogger().log(Level.SEVERE, e.toString());
    };
}
