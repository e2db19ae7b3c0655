/*
 * Holds fixed text constants of three kinds: chat messages with '&' colour codes, plain log
 * messages and permission node strings, each read through getString.
 */
package com.github.rallenia.util;

import org.bukkit.ChatColor;

public enum Enums {
    /**
     * Text with '&' codes is only coloured once getString translates it.
     */
    CONSOLE_PLAYTIME("&4I am sorry, but the console doesn't have a playtime."),
    DONT_EXECUTE_CONSOLE("&4Do not execute this from the console"),
    JDBC_DRIVER_UNAVAILABLE("JDBC driver unavailable."),
    URL_EXCEPTION("URL is malformed"),
    JSON_EXCEPTION("An error occurred while parsing JSON: "),
    MYSQL_WRONG_DETAILS("Couldn't connect to the Database server. Perhaps the details are wrong? "),
    SQL_CONNECTION_CLOSE_FAILED("Failed to close Database connection. This may cause memory leaks. "),
    SQLITE_FILE_WRITE_FAILED("Failed to create a SQLite database file. Perhaps you lack write permission? "),
    SQLITE_EXCEPTION("An exception occurred while trying to initialize the SQLite Database: "),
    CURRENT_PERMISSION("playtime.user.current"),
    HELP_PERMISSION("playtime.user.help"),
    PLAYTIME_PERMISSION("playtime.user.playtime"),
    REWARDS_PERMISSION("playtime.user.rewards"),
    TOP_PERMISSION("playtime.user.top"),
    RELOAD_PERMISSION("playtime.admin.reload"),
    SAVE_PERMISSION("playtime.admin.save"),
    GRANT_REWARD_PERMISSION("playtime.admin.grant"),
    REWARD_CHECK_PERMISSION("playtime.admin.check"),
    MIGRATE_PERMISSION("playtime.admin.migrate"),
    /**
     * The wildcard nodes are plain strings like the others; getString leaves them unchanged
     * because they contain no '&'.
     */
    ALL_PERMISSIONS("*"),
    ALL_PERMISSIONS_PLUGIN("playtime.*");


    private String string;

    Enums(String string){
        this.string = string;
    }

    public String getString(){
        // The translated text is written back into the field, so the constant keeps the translated
        // form and later calls translate it again.
        string = ChatColor.translateAlternateColorCodes('&', string);
        return string;
    }
}
