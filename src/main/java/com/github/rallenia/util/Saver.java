/*
 * Writes playtime totals to the database, either on the calling thread or in an asynchronous
 * Bukkit task, and saves every player Timer is tracking on a repeating schedule. init must run
 * before saveScheduler, because schedule_time stays 0 until then. After each bulk save,
 * saveAllPlayers calls CacheTexture.cacheHeads(true).
 */
package com.github.rallenia.util;

import com.github.rallenia.Main;
import com.github.rallenia.database.Database;
import com.github.rallenia.util.mojang.CacheTexture;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Saver {

	private static long schedule_time;

	public static void init() {
		// The config value is in seconds and Bukkit schedules in ticks (20 per second), so 300
		// becomes 6000 ticks.
		schedule_time = Main.plugin.getConfig().getLong("storage.save-time") * 20;
	}

	public static void save(String uuid, Integer total_playtime, Boolean async) {

		// Timer.getTotalPlaytime returns null for a negative cached total, so such players are
		// skipped and nothing is written.
		if (total_playtime == null || total_playtime < 0) {
			return;
		}

		if (async) {
			Bukkit.getScheduler().runTaskAsynchronously(Main.plugin, () -> {
				Database.setTime(uuid, total_playtime);
			});
		} else {
			Database.setTime(uuid, total_playtime);
		}
	}

	public static void saveAllPlayers(Boolean async) {
		for (Player p : Timer.getCurrentSessionKeyset()) {
			save(p.getUniqueId().toString(), Timer.getTotalPlaytime(p), async);
		}
		CacheTexture.cacheHeads(true);
	}

	public static void saveScheduler() {
		// The repeating task runs on the main thread, so reading Timer's session map happens there
		// and only the database writes go async.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.plugin, () -> {
			saveAllPlayers(true);
		}, schedule_time, schedule_time);
	}

}
