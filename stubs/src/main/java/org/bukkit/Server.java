// Stand-in for the Bukkit API's Server: a plain stand-in for the game's server, holding the players
// who are online and the plug-ins' event listeners.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/** A fresh server's maximum. */
	public int getMaxPlayers() {
		return 20;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
