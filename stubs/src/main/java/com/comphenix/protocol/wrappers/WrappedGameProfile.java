// Stand-in for ProtocolLib's WrappedGameProfile: a sample entry of the status response, shown by its
// name; the id only tells entries apart on a real client, so it is not kept here.
package com.comphenix.protocol.wrappers;

public class WrappedGameProfile {
	private final String name;

	public WrappedGameProfile(String id, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
