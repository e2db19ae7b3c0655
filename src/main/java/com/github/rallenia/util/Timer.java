/*
 * Tracks playtime for online players in two maps: join timestamps in milliseconds for the current
 * session, and stored totals in seconds. A player's total playtime is the cached total plus the
 * seconds elapsed since joining. saveSessions writes the join timestamps to the database.
 * loadSessions restores them for players who are still online, reloads their totals, and then
 * deletes the saved rows.
 */
package com.github.rallenia.util;

import com.github.rallenia.Main;
import com.github.rallenia.database.Database;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Timer {
	
	private static Map<Player,Long> current_session = new HashMap<>();
	private static Map<Player,Integer> total_playtime_cached = new HashMap<>();
	
	public static void addCurrentSession(Player p, Long join_time) {
		current_session.put(p, join_time);
	}
	
	public static void delCurrentSession(Player p) {
		current_session.remove(p);
	}
	
	public static Set<Player> getCurrentSessionKeyset() {
		return current_session.keySet();
	}
	
	public static void addCachedTotalPlaytime(Player p, Integer playtime) {
		total_playtime_cached.put(p, playtime);
	}
	
	public static void delCachedTotalPlaytime(Player p) {
		total_playtime_cached.remove(p);
	}
	
	public static int getSessionTimeSeconds(Player p) {
		
		Long joined_time = current_session.get(p);
		if (joined_time == null) {
			return 0;
		}
		
		// Elapsed milliseconds are truncated to whole seconds, so 90500 ms gives 90.
		return (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - joined_time);
		
	}
	
	public static Integer getTotalPlaytime(Player p) {
		
		Integer total = total_playtime_cached.get(p);
		// A missing cached total counts as 0, so only the current session's seconds are returned.
		if (total == null) {
			total = 0;
		}
		
		// A negative cached total yields null, which Saver.save treats as nothing to save.
		if (total < 0) {
			return null;
		}
		
		return getSessionTimeSeconds(p) + total;
		
	}

	public static void getTotalPlaytime(OfflinePlayer target, Consumer<Integer> callback) {
		Database.getTime(target.getUniqueId().toString(), result -> {
			// For an offline target, getPlayer() gives null, and HashMap.get(null) finds no
			// session, so only the stored total is used. The callback is then passed back to the
			// main thread with runTask.
			int total = getSessionTimeSeconds(target.getPlayer()) + result;
			Bukkit.getScheduler().runTask(Main.plugin, () -> {
				callback.accept(total);
			});
		});
	}
	
	public static void loadSessions() {
		
		Database.getCachedSessions(result -> {
			
			for (Map.Entry<String, Long> e : result.entrySet()) {
				
				Player p = Main.plugin.getServer().getPlayer(UUID.fromString(e.getKey()));
				// Only players who are currently online get their saved join time restored.
				if (Main.plugin.getServer().getOnlinePlayers().contains(p)) {
					current_session.put(p, e.getValue());
					// No join event follows a reload, so the total is loaded here. The stored one
					// already holds this session, which getTotalPlaytime adds again.
					Database.getTime(e.getKey(), total -> addCachedTotalPlaytime(p, total - getSessionTimeSeconds(p)));
				}
				
			}

			Database.deleteSavedSessions();
			
		});
		
	}
	
	public static void saveSessions() {
		
		for (Map.Entry<Player, Long> entry : current_session.entrySet()) {
			// Null join times are skipped, so only real timestamps are written.
			if (entry.getValue() != null) {
				Database.setSessionTime(entry.getKey().getUniqueId().toString(), entry.getValue());
			}
		}
		
	}

}
