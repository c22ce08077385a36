/*
 * Converts between strings and Packet objects by handing the work to a parser chosen by an
 * analysis type code, and checks packets for a header. The lock-guarded singleton builds a
 * JsonParser in its constructor. The integer constants are result codes.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;
import com.solmevex.lib.lib_pcs.net.socketclient.parser.JsonParser;
import com.solmevex.lib.lib_pcs.net.socketclient.parser.PacketParser;

public class PacketProcessor {
	public static final int IS_SUCCESS = 0;

	public static final int IS_ERROR_PACKET = -100;

	public static final int IS_ERROR_EXECUTE = -101;

	public static final int IS_ERROR_NOT_ACTION = -102;

	public static final int IS_ERROR_NOT_CLIENT = -103;

	public static final int IS_ERROR_NOT_SOFT = -104;

	public static final int IS_ERROR_ARG = -110;

	public static final int IS_UNKNOWN = -1;

	private static PacketProcessor singleton;
	private static final Object LOCK = new Object();
	private PacketParser jsonParser = null;
	private PacketParser xmlParser = null;

	private PacketProcessor() {
		jsonParser = new JsonParser();
	}

	public static PacketProcessor getInstance() {
		synchronized (LOCK) {
			if (singleton == null) {
				singleton = new PacketProcessor();
			}
			return singleton;
		}
	}

	public Packet getPacket(String data, int analyType, Class cls)
			throws PacketException {
		String toStr = data;

		// Parses the text into an instance of the given class.
		Packet reqPacket = _createPacketParser(analyType).parserStrToBean(toStr,
				cls);

		// getErrorReqPacket returns null, so a failed parse still comes back to the caller as
		// null.
		if (reqPacket == null) {
			reqPacket = getErrorReqPacket();
		}
		return reqPacket;
	}

	public String getStringFromPacket(Packet rspPacket, int analyType)
			throws PacketException {

		return _createPacketParser(analyType).parserBeanToStr(rspPacket);
	}

	/**
	 * True when the packet and its header are both non-null.
	 */
	public boolean verifyReqPacket(Packet packet) {
		if (packet == null || packet.getH() == null) {
			return false;
		}
		return true;
	}


	// 0 selects JSON, 1 selects XML; anything else falls back to JSON
	private PacketParser _createPacketParser(int analyType) {
		PacketParser parser = null;
		switch (analyType) {
		case 0:
			parser = jsonParser;
			break;

		case 1:
			parser = xmlParser;
			break;

		default:
			parser = jsonParser;
			break;
		}
		return parser;
	}

	private Packet getErrorReqPacket() {
		return null;
	}

	private Packet getErrorRepPacket() {
		return null;
	}

}
