/*
 * Client handler for login packets that only prints a console line for the GET, SET and RESULT
 * cases and returns null from each.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.handler;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

public class H_10001_Login implements PacketHandler {

	@Override
	public Packet handleGetPacket(Packet reqPacket) {
		System.out.println("客户端处理GET");
		return null;
	}

	@Override
	public Packet handleSetPacket(Packet reqPacket) {
		System.out.println("客户端处理Set");
		return null;
	}

	@Override
	public Packet handleResultPacket(Packet reqPacket) {
		System.out.println("客户端处理Result");
		return null;
	}

}
