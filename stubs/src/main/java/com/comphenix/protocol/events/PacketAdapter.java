// Stand-in for ProtocolLib's PacketAdapter: a listener for the outgoing packets of the given types.
package com.comphenix.protocol.events;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {
	private final Set<PacketType> sendingTypes = new HashSet<>();

	public PacketAdapter(Plugin plugin, ListenerPriority priority, Iterable<PacketType> types, ListenerOptions... options) {
		types.forEach(sendingTypes::add);
	}

	public Set<PacketType> getSendingTypes() {
		return sendingTypes;
	}

	public abstract void onPacketSending(PacketEvent event);
}
