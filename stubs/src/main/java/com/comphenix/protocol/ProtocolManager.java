// Stand-in for ProtocolLib's ProtocolManager: hands each packet the server sends to every added
// listener that listens for the packet's type, in the order they were added.
package com.comphenix.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {
	private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	public void removePacketListener(PacketAdapter listener) {
		listeners.remove(listener);
	}

	/** The receiver is null for a client that only pings the server list. */
	public void sendServerPacket(Player receiver, PacketContainer packet) {
		for (PacketAdapter listener : listeners) {
			if (listener.getSendingTypes().contains(packet.getType())) {
				listener.onPacketSending(new PacketEvent(packet));
			}
		}
	}
}
