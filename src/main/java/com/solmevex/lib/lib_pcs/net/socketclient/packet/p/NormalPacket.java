/*
 * Base socket-client packet made of a header H (pid, type, pt, from, to, success) and a Body.
 * Every constructor chains to the six-argument one, which fills in empty strings and success 1
 * when values are not given. The accessors read through the header, and toJson/toXml pass the
 * packet to PacketProcessor together with the matching PacketParser format constant.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet.p;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketProcessor;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Body;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.H;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;
import com.solmevex.lib.lib_pcs.net.socketclient.parser.PacketParser;

/**
 * 节点消息包
 */
public class NormalPacket implements Packet {

	protected H h;

	/**
	 * body接口实现类
	 */
	protected Body b;

	public NormalPacket() {
		this("", null, "", "", "");
	}

	public NormalPacket(Type type) {
		this("", type, "", "", "");
	}

	public NormalPacket(String packetID, Type type, String pt) {
		this(packetID, type, pt, "", "");
	}

	public NormalPacket(String packetID, Type type, String pt, String from, String to) {
		this(packetID, type, pt, from, to, 1);
	}
	public NormalPacket(String packetID, Type type, String pt, String from, String to,int success) {
		h = new H();
		h.setPid(packetID);
		// A null type is stored as an empty string. type() then maps that empty string back to
		// null.
		if (type != null) {
			h.setType(type.toString());
		} else {
			h.setType("");
		}
		h.setPt(pt);
		h.setFrom(from);
		h.setTo(to);
		h.setSuccess(success);
		b = new Body();
	}

	public String pid() {
		return this.getH().getPid();
	}

	public String pt() {
		return this.getH().getPt();
	}

	/**
	 * Turns the stored string back into a Type by comparing it with each constant's toString; any
	 * unknown or empty value gives null.
	 */
	public Type type() {
		String type = this.getH().getType();
		if (Type.GET.toString().equals(type)) {
			return Type.GET;
		} else if (Type.SET.toString().equals(type)) {
			return Type.SET;
		} else if (Type.RESULT.toString().equals(type)) {
			return Type.RESULT;
		} else {
			return null;
		}
	}

	public H getH() {
		return h;
	}

	public void setH(H h) {
		// Null is ignored, so h and b stay non-null after construction.
		if (h != null) {
			this.h = h;
		}
	}

	public Body getB() {
		return b;
	}

	public void setB(Body b) {
		if (b != null) {
			this.b = b;
		}
	}

	public String from() {
		return this.getH().getFrom();
	}

	public String to() {
		return this.getH().getTo();
	}
	
	public String toJson(){
		// A serialization failure is logged and null is returned, so callers must check the result
		// for null.
		String ret = null;
		try {
			ret = PacketProcessor.getInstance().getStringFromPacket(this, PacketParser.JSON);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

    public String toXml(){
		String ret = null;
		try {
			ret = PacketProcessor.getInstance().getStringFromPacket(this, PacketParser.XML);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public int successState() {
		// This is 1 unless the six-argument constructor or a replacement header set another value.
		return h.getSuccess();
	}
}
