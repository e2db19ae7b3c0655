/*
 * SQL text for the playtimes, sessions and rewards tables, prepared by Database with placeholders
 * bound by position: uuid first, then the value. Each upsert has a SQLite and a MySQL form, and
 * Database picks one by the mysql.mysql_enabled setting.
 */
package com.github.rallenia.database;

class Queries {
    // TABLE CREATION
    static final String create_playtimes_table = "CREATE TABLE IF NOT EXISTS `rallenia_playtimes` (" +
            "`uuid` char(36) NOT NULL," +
            "`playtime` int NOT NULL," +
            "UNIQUE(`uuid`, `playtime`)," +
            "PRIMARY KEY (`uuid`)" +
            ");";

    static final String create_rewards_table = "CREATE TABLE IF NOT EXISTS `rallenia_rewards` (" +
            "`uuid` char(36) NOT NULL," +
            "`reward_id` int NOT NULL" +
            ");";

    /**
     * Same shape as the playtimes table; the uuid primary key keeps one saved session row per
     * player.
     */
    static final String create_sessions_table = "CREATE TABLE IF NOT EXISTS `rallenia_sessions` (" +
            "`uuid` char(36) NOT NULL," +
            "`playtime` int NOT NULL," +
            "UNIQUE(`uuid`, `playtime`)," +
            "PRIMARY KEY (`uuid`)" +
            ");";

    // GET PLAYTIME
    static final String get_playtime = "SELECT * FROM `rallenia_playtimes` WHERE uuid=?;";

    // CACHING
    static final String get_sessions = "SELECT * FROM `rallenia_sessions`;";
    /**
     * No WHERE clause, so every saved session row is removed.
     */
    static final String delete_sessions = "DELETE FROM `rallenia_sessions`;";

    // UPDATING
    static final String update_playtime_sqlite = "INSERT OR REPLACE INTO `rallenia_playtimes` (uuid, playtime) VALUES(?, ?);";
    /**
     * Since uuid is the primary key, saving the same uuid twice takes the ON DUPLICATE KEY branch
     * and overwrites playtime instead of failing.
     */
    static final String update_playtime_mysql = "INSERT INTO `rallenia_playtimes` (uuid, playtime) VALUES(?, ?) ON DUPLICATE KEY UPDATE uuid=VALUES(`uuid`), playtime=VALUES(`playtime`);";
    static final String update_session_sqlite = "INSERT OR REPLACE INTO `rallenia_sessions` (uuid, playtime) VALUES(?, ?);";
    static final String update_session_mysql = "INSERT INTO `rallenia_sessions` (uuid, playtime) VALUES(?, ?) ON DUPLICATE KEY UPDATE uuid=VALUES(`uuid`), playtime=VALUES(`playtime`);";

    // GUI
    static final String insert_obtained_reward = "INSERT INTO `rallenia_rewards` (uuid, reward_id) VALUES(?, ?)";
    /**
     * Rows come highest playtime first, at most 54; Leaderboard may stop earlier at its configured
     * amount.
     */
    static final String get_sorted_desc_playtimes = "SELECT * FROM `rallenia_playtimes` ORDER BY `playtime` DESC LIMIT 54";
    static final String get_obtained_rewards = "SELECT `reward_id` FROM `rallenia_rewards` WHERE uuid=?";
}
