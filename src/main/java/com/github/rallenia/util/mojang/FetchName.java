/*
 * Resolves a UUID string to a player name. The server's offline player record is used first. When
 * that record has no name, the Mojang name-history endpoint is queried. An empty string is
 * returned when the remote lookup finds nothing or fails. The remote call blocks the calling
 * thread while it reads the response.
 */
package com.github.rallenia.util.mojang;

import com.github.rallenia.util.Enums;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;

public class FetchName {
	
	private static String fetchNameFromMojang(String uuid) {
		
		// The request path is built from the UUID with its dashes removed.
		uuid = uuid.replace("-", "");
		
		try {

	        URL url = new URL("https://api.mojang.com/user/profiles/" + uuid + "/names");
	        InputStreamReader reader = new InputStreamReader(url.openStream());
	        Gson gson = new Gson();
	        JsonArray json = gson.fromJson(reader, JsonArray.class);
	        reader.close();

	        if (json == null || json.size() <= 0) {
	        	return "";
	        } else {
	        	// Only the first element's "name" field is returned.
	        	return json.get(0).getAsJsonObject().get("name").getAsString();
	        }

		} catch (IOException e) {
			// The I/O failure is logged, and control falls through to return an empty string.
			Bukkit.getServer().getLogger().log(Level.SEVERE, Enums.JSON_EXCEPTION.getString(), e);
		}
		
		return "";
		
	}
	
	public static String fetchName(String uuid) {
		
		// UUID.fromString throws IllegalArgumentException on malformed input, and that is not
		// caught here.
		String name = Bukkit.getServer().getOfflinePlayer(UUID.fromString(uuid)).getName();

		if (name == null) {
			return fetchNameFromMojang(uuid);
		}
		
		return name;
		
	}

}
