package com.github.rallenia.database;

import com.github.rallenia.Main;
import com.github.rallenia.util.Enums;
import com.github.rallenia.util.Logger;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.Bukkit;

/**
 * One static connection is shared by every statement. The callback methods run their query off the
 * main thread and hand the result back with runTask, so callbacks run on the main thread. If a
 * query throws, its callback is never called.
 */
public class Database {

    /**
     * Read once when the class loads, so Main.plugin must already be set before Database is first
     * used.
     */
    private static Main plugin = Main.plugin;
    /**
     * Null until connectToDB succeeds. The methods below use it directly, so connectToDB must run
     * first.
     */
    private static Connection connection;

    /**
     *  Connect to the database
     *  If mysql is enabled then connect to a mysql database else connect to a sqlite database
     */
    public static void connectToDB() {
        if(plugin.getConfig().getBoolean("mysql.mysql_enabled")){
            try {
                String host = plugin.getConfig().getString("mysql.host");
                String port = plugin.getConfig().getString("mysql.port");
                String database = plugin.getConfig().getString("mysql.database");
                String user = plugin.getConfig().getString("mysql.user");
                String password = plugin.getConfig().getString("mysql.password");

                // A missing password key is sent as an empty password rather than null.
                if (password == null)
                    password = "";

                // autoReconnect lets the driver reopen a dropped connection. allowMultiQueries
                // lets one statement string carry several semicolon-separated queries.
                String url = "jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true&allowMultiQueries=true";

                connection = DriverManager.getConnection(url, user, password);
            } catch (SQLException e) {
                // On failure this only logs, and connection keeps its previous value.
                Bukkit.getServer().getLogger().log(Level.SEVERE, Enums.MYSQL_WRONG_DETAILS.getString(), e);
            }
        }else{
            File db_file = new File(plugin.getDataFolder(), "rallenia.db");

            if (!db_file.exists()) {
                try {
                    // A false result is routed to the same log message as an IOException. A
                    // connection is still attempted below either way.
                    if (!db_file.createNewFile()){
                        throw new IOException("");
                    }
                } catch (IOException e) {
                    Bukkit.getServer().getLogger().log(Level.SEVERE, Enums.SQLITE_FILE_WRITE_FAILED.getString(), e);
                }
            }

            try {
                connection = DriverManager.getConnection("jdbc:sqlite:" + db_file);
            } catch (SQLException e) {
                Bukkit.getServer().getLogger().log(Level.SEVERE, Enums.SQLITE_EXCEPTION.getString(), e);
            }
        }
    }

    /**
     *  Disconnect from the database
     */
    public static void disconnectFromDB() {
        try {
            // Does nothing when never connected or already closed.
            if (connection != null && !connection.isClosed()) {
                connection.close();
            }

        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     *  Create the 3 tables of the database in case they don't exist
     */
    public static void createTables() {
        try {
            // The three statements run in order. The first failure skips the rest and is only
            // logged.
            PreparedStatement statement = connection.prepareStatement(Queries.create_playtimes_table);
            statement.execute();
            statement.close();

            statement = connection.prepareStatement(Queries.create_sessions_table);
            statement.execute();
            statement.close();

            statement = connection.prepareStatement(Queries.create_rewards_table);
            statement.execute();
            statement.close();
        } catch (SQLException e) {
            Logger.logError(e);
        }
    }

    /**
     *  Get the data for the leaderboard from the database and store it in a insertion ordered hashmap
     * @param callback the consumer to handle the result hashmap
     */
    public static void getOrderedDesc(Consumer<LinkedHashMap<String, Integer>> callback) {
        // Results are handed back on the main thread, so the callback may use the Bukkit API.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {

            try {
                PreparedStatement statement = connection.prepareStatement(Queries.get_sorted_desc_playtimes);
                ResultSet set = statement.executeQuery();

                LinkedHashMap<String, Integer> result_map = new LinkedHashMap<>();

                while (set.next()) {
                    // Columns are read by position: uuid, then playtime. Insertion order keeps the
                    // descending sort, and the query caps it at 54 rows.
                    result_map.put(set.getString(1), set.getInt(2));
                }

                set.close();
                statement.close();
                Bukkit.getScheduler().runTask(plugin, () -> callback.accept(result_map));
            } catch (SQLException e) {
                Logger.logError(e);
            }

        });
    }

    /**
     *  Get the amount of time that a player has played
     * @param uuid the player's uuid that you are checking
     * @param callback the consumer to handle the int
     */
    public static void getTime(String uuid, Consumer<Integer> callback) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {

            try {
                PreparedStatement statement = connection.prepareStatement(Queries.get_playtime);
                statement.setString(1, uuid);
                ResultSet set = statement.executeQuery();

                // A player with no stored row gets 0.
                int playtime = 0;

                if (set.next()) {
                    playtime = set.getInt("playtime");
                }

                statement.close();

                int finalPlaytime = playtime;

                Bukkit.getScheduler().runTask(plugin, () -> callback.accept(finalPlaytime));
            } catch (SQLException e) {
                Logger.logError(e);
            }

        });
    }

    /**
     *  Fetches all saved session times from the database
     * @param callback the consumer to handle the session ms
     */
    public static void getCachedSessions(Consumer<Map<String, Long>> callback) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {

            try {
                PreparedStatement statement = connection.prepareStatement(Queries.get_sessions);
                ResultSet set = statement.executeQuery();

                Map<String, Long> sessions = new HashMap<>();

                while (set.next()) {
                    sessions.put(set.getString(1), set.getLong(2));
                }

                set.close();
                statement.close();

                Bukkit.getScheduler().runTask(plugin, () -> callback.accept(sessions));
            } catch (SQLException e) {
                Logger.logError(e);
            }

        });
    }

    /**
     *  Clears the saved session times from the database
     */
    public static void deleteSavedSessions() {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {

            try {
                PreparedStatement statement = connection.prepareStatement(Queries.delete_sessions);
                statement.execute();
                statement.close();

            } catch (SQLException e) {
                Logger.logError(e);
            }

        });
    }

    /**
     *  Sets the playtime of a player
     * @param uuid the player's uuid that you are setting
     * @param time the amount of time to set for the player
     */
    public static void setTime(String uuid, int time) {
        // Runs on the caller's thread, not the scheduler. The upsert syntax differs between MySQL
        // and SQLite, so the statement is chosen per backend.
        try {
            PreparedStatement statement;

            // The config flag is re-read on every call and has to match the backend chosen in
            // connectToDB.
            if(plugin.getConfig().getBoolean("mysql.mysql_enabled")){
                statement = connection.prepareStatement(Queries.update_playtime_mysql);
            }else{
                statement = connection.prepareStatement(Queries.update_playtime_sqlite);
            }

            statement.setString(1, uuid);
            statement.setInt(2, time);
            statement.execute();
            statement.close();
        } catch (SQLException e) {
            Logger.logError(e);
        }
    }

    /**
     *  Saves the session time of a player to the sessions table
     * @param uuid the player's uuid that you are setting
     * @param time the amount of ms of the player's session
     */
    public static void setSessionTime(String uuid, long time) {
        try {
            PreparedStatement statement;

            // Same backend choice as setTime, because the upsert syntax differs.
            if(plugin.getConfig().getBoolean("mysql.mysql_enabled")){
                statement = connection.prepareStatement(Queries.update_session_mysql);
            }else{
                statement = connection.prepareStatement(Queries.update_session_sqlite);
            }

            statement.setString(1, uuid);
            statement.setLong(2, time);
            statement.execute();
            statement.close();
        } catch (SQLException e) {
            Logger.logError(e);
        }
    }

    /**
     *  Gets the rewards that the player has already obtained
     * @param uuid the player's uuid that you are checking
     * @param callback the consumer to handle the list of obtained rewards
     */
    public static void getObtainedRewards(String uuid, Consumer<List<Integer>> callback) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {

            try {
                PreparedStatement statement = connection.prepareStatement(Queries.get_obtained_rewards);
                statement.setString(1, uuid);
                ResultSet set = statement.executeQuery();
                List<Integer> obtained_rewards = new ArrayList<>();

                // One entry per row, so a reward inserted twice appears twice.
                while(set.next()) {
                    obtained_rewards.add(set.getInt(1));
                }
                set.close();
                statement.close();

                Bukkit.getScheduler().runTask(plugin, () -> callback.accept(obtained_rewards));
            } catch (SQLException e) {
                Logger.logError(e);
            }
        });
    }

    /**
     *  Inserts a row to the tables for the obtained reward that the player has just obtained
     * @param uuid the player's uuid that you are setting
     * @param reward_id the reward's id that you are inserting
     */
    public static void insertObtainedReward(String uuid, int reward_id) {
        try {

            // Plain insert with nothing to block a repeat, so calling this twice stores the same
            // reward twice.
            PreparedStatement statement = connection.prepareStatement(Queries.insert_obtained_reward);

            statement.setString(1, uuid);
            statement.setInt(2, reward_id);
            statement.execute();
            statement.close();
        } catch (SQLException e) {
            Logger.logError(e);
        }
    }
}
