package com.github.rallenia.events;

import com.github.rallenia.util.Saver;
import com.github.rallenia.util.Timer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {
    /**
     *  When a player quits their total playtime is saved, then their current session
     *  and cached total playtime are removed
     * @param e the PlayerQuitEvent
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        // The total is read before the next two lines remove the session and cached playtime it is
        // built from.
        Saver.save(p.getUniqueId().toString(), Timer.getTotalPlaytime(p), true);
        Timer.delCurrentSession(p);
        Timer.delCachedTotalPlaytime(p);
    }
}
