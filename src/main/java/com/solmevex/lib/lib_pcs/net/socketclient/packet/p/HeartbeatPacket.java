/*
 * Heartbeat packet: a NormalPacket whose header is preset to type SET and pt "1000".
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet.p;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

/**
 * 心跳包实体类
 */
public class HeartbeatPacket extends NormalPacket {

	private int state = 1;

	public HeartbeatPacket() {
		super();
		this.h.setType(Packet.Type.SET.toString());
		this.h.setPt("1000");
	}

	public void setState(int state) {

	}
}
