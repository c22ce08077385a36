package com.solmevex.lib.lib_pcs.net.socketclient.parser;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketException;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

/**
 * 报文解析
 */
public interface PacketParser {

	/**
	 * Format selectors passed to PacketProcessor.getStringFromPacket, as NormalPacket.toJson and
	 * toXml do; they are ints, not an enum.
	 */
	int JSON = 0;

	int XML = 1;
	/**
	 * 将对象转换为字符串
	 * 
	 * @param packet
	 *            要转换的对象
	 * @return 转换后的字符串
	 * @throws PacketException
	 *             转换异常
	 */
	String parserBeanToStr(Packet packet) throws PacketException;

	/**
	 * 将字符串转换为对象
	 * 
	 * @param packetStr
	 *            报文字符串
	 * @param clazz
	 *            目标类型
	 * @return 封装后的对象
	 * @throws PacketException
	 *             转换异常
	 */
	Packet parserStrToBean(String packetStr, Class clazz) throws PacketException;

}
