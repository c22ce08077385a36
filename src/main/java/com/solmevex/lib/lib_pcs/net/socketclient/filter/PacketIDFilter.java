package com.solmevex.lib.lib_pcs.net.socketclient.filter;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

/**
 * Accepts packets whose pid() equals the given id; null id is refused at construction.
 */
public class PacketIDFilter implements PacketFilter {
	private String packetID;

	public PacketIDFilter(String packetID) {
		if (packetID == null) {
			throw new IllegalArgumentException("Packet ID cannot be null.");
		}
		this.packetID = packetID;
	}

	@Override
	public boolean accept(Packet packet) {
		return packetID.equals(packet.pid());
	}
}
