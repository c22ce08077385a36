/*
 * Declares a test that decides whether a packet is accepted.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.filter;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

public interface PacketFilter {

	public abstract boolean accept(Packet packet);
}
