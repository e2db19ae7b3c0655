package com.github.rallenia.util.mojang;

import com.github.rallenia.Main;
import com.github.rallenia.database.Database;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class CacheTexture {
	
	/**
	 * Heads by player UUID. They are built off the main thread and read by the leaderboard's
	 * builder, so the map is a concurrent one.
	 */
	private static Map<String, ItemStack> heads = new ConcurrentHashMap<>();
	
	/**
	 * Builds and keeps the heads of the players on the leaderboard, so that it need not build them
	 * again.
	 * @param async whether the heads are built off the main thread
	 */
	public static void cacheHeads(boolean async) {
		
		Database.getOrderedDesc(result_map -> {
			Runnable cache = () -> {
				for (String uuid : result_map.keySet()) {
					heads.put(uuid, createHead(uuid));
				}
			};
			
			if (async) {
				Bukkit.getScheduler().runTaskAsynchronously(Main.plugin, cache);
			} else {
				cache.run();
			}
		});
		
	}
	
	/**
	 * A copy of the player's head, so the caller may set its name and lore.
	 */
	public static ItemStack getHead(String uuid) {
		return heads.computeIfAbsent(uuid, CacheTexture::createHead).clone();
	}
	
	private static ItemStack createHead(String uuid) {
		ItemStack head = new ItemStack(Material.PLAYER_HEAD, 1);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwningPlayer(Bukkit.getServer().getOfflinePlayer(UUID.fromString(uuid)));
		head.setItemMeta(meta);
		return head;
	}

}
