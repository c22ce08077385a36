/*
 * Accepts a packet only when its type() is the type given at construction; a null type is refused
 * when the filter is built.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.filter;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

public class PacketTypeFilter implements PacketFilter {
	private Packet.Type type;

	public PacketTypeFilter(Packet.Type type) {
		if (type == null) {
			throw new IllegalArgumentException("Packet type cannot be null.");
		}
		this.type = type;
	}

	@Override
	public boolean accept(Packet packet) {
		return packet.type() == type;
	}
}
