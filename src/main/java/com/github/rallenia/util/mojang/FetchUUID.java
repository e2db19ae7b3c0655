/*
 * Maps a player name to a UUID string. fetchUUID returns the UUID from the server's offline player
 * record for that name. fetchUUIDFromMojang queries the Mojang profile endpoint by name and
 * returns the "id" field of the JSON response, logging any I/O failure and returning an empty
 * string.
 */
package com.github.rallenia.util.mojang;

import com.github.rallenia.util.Enums;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.logging.Level;

import org.bukkit.Bukkit;

public class FetchUUID {
	
	private static String fetchUUIDFromMojang(String name) {
		
		try {

	        URL url = new URL("https://api.mojang.com/users/profiles/minecraft/" + name);
	        InputStreamReader reader = new InputStreamReader(url.openStream());
	        Gson gson = new Gson();
	        JsonObject json = gson.fromJson(reader, JsonObject.class);
	        
	        return json.get("id").getAsString();

		} catch (IOException e) {
			// The I/O failure is logged, and control falls through to return an empty string.
			Bukkit.getServer().getLogger().log(Level.SEVERE, Enums.JSON_EXCEPTION.getString(), e);
		}
		
		return "";
		
	}
	
	public static String fetchUUID(String name) {
		
		String uuid = Bukkit.getServer().getOfflinePlayer(name).getUniqueId().toString();

		if (uuid == null) {
			return fetchUUIDFromMojang(name);
		}
		
		return uuid;
		
	}

}
