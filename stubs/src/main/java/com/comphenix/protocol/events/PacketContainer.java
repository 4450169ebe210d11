// Stand-in for ProtocolLib's PacketContainer: a packet's type and its server ping fields.
package com.comphenix.protocol.events;

import java.util.List;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class PacketContainer {
	private final PacketType type;
	private final List<WrappedServerPing> serverPings;

	/**
	 * The pings are passed in here, whereas ProtocolLib builds the packet from its type.
	 */
	public PacketContainer(PacketType type, WrappedServerPing... serverPings) {
		this.type = type;
		this.serverPings = List.of(serverPings);
	}

	public PacketType getType() {
		return type;
	}

	public StructureModifier<WrappedServerPing> getServerPings() {
		return new StructureModifier<>(serverPings);
	}
}
