// Stand-in for ProtocolLib's WrappedServerPing: the status response a pinging client gets.
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;

public class WrappedServerPing {
	/**
	 * Final with no setter here, whereas ProtocolLib's wrapper offers setMotD and setters for both
	 * player counts.
	 */
	private final String motd;
	private final int playersOnline;
	private final int playersMaximum;
	private List<WrappedGameProfile> players;

	public WrappedServerPing(String motd, int playersOnline, int playersMaximum, List<WrappedGameProfile> players) {
		this.motd = motd;
		this.playersOnline = playersOnline;
		this.playersMaximum = playersMaximum;
		this.players = players;
	}

	public String getMotD() {
		return motd;
	}

	public int getPlayersOnline() {
		return playersOnline;
	}

	public int getPlayersMaximum() {
		return playersMaximum;
	}

	public List<WrappedGameProfile> getPlayers() {
		return players;
	}

	public void setPlayers(Iterable<WrappedGameProfile> profiles) {
		players = new ArrayList<>();
		profiles.forEach(players::add);
	}
}
