// Stand-in for ProtocolLib's ProtocolLibrary: the door to the one packet manager of the server.
package com.comphenix.protocol;

public final class ProtocolLibrary {
	private static ProtocolManager manager = new ProtocolManager();

	private ProtocolLibrary() {
	}

	public static ProtocolManager getProtocolManager() {
		return manager;
	}

	/** Called by the stand-in server when it starts, so no listener outlives the server. */
	public static void setProtocolManager(ProtocolManager started) {
		manager = started;
	}
}
