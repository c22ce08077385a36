/*
 * Converts packets to and from JSON text with CommonUtil's shared Jackson mapper, wrapping every
 * failure in a PacketException.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.parser;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketException;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

import org.codehaus.jackson.map.ObjectMapper;

public class JsonParser implements PacketParser {

	@Override
	public String parserBeanToStr(Packet packet) throws PacketException {
		String value = null;
        ObjectMapper mapper = CommonUtil.getMapperInstance(false);
		try {
			value = mapper.writeValueAsString(packet);
		} catch (Exception e) {
			throw new PacketException(e);
		}
		return value;
	}

	@Override
	public Packet parserStrToBean(String packetStr, Class clazz) throws PacketException {
		
		// Null, empty or whitespace-only input is rejected before Jackson sees it.
		if(packetStr==null || "".equals(packetStr.trim()))
			throw new PacketException("输入字符串为空");
		
		Packet packet = null;
        ObjectMapper mapper = CommonUtil.getMapperInstance(false);
		try {
			// clazz picks the concrete type. If it does not implement Packet, the cast fails
			// inside the try and also comes out as a PacketException.
			packet = (Packet) mapper.readValue(packetStr, clazz);
		} catch (Exception e) {
			throw new PacketException(e);
		}
		return packet;
	}

}
