/*
 * Declares a callback that is given one packet to process.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

public interface PacketListener {

	void processPacket(Packet packet);

}
