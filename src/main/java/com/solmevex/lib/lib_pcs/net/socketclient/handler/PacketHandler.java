/*
 * Declares one handling method for each packet type, each taking the request packet and returning
 * a packet.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.handler;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

public interface PacketHandler {
	
	Packet handleGetPacket(Packet reqPacket);

	Packet handleSetPacket(Packet reqPacket);

	Packet handleResultPacket(Packet reqPacket);
}
