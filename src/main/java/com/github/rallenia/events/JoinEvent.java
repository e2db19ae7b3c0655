package com.github.rallenia.events;

import com.github.rallenia.database.Database;
import com.github.rallenia.util.Timer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

    /**
     *  When the player joins the server 2 things need to happen
     *  addCurrentSession() is called with the time the player joined
     *
     *  addCachedTotalPlaytime() which adds a player's total playtime, fetched from the database,
     *  to the cache map when the player logs in.
     * @param e the PlayerJoinEvent
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // The join time is recorded immediately, before the asynchronous playtime lookup returns.
        Timer.addCurrentSession(e.getPlayer(), System.currentTimeMillis());

        // The stored total arrives later on the main thread, and is 0 for a player with no row.
        Database.getTime(e.getPlayer().getUniqueId().toString(), total_playtime -> {
            Timer.addCachedTotalPlaytime(e.getPlayer(), total_playtime);
        });
    }
}
