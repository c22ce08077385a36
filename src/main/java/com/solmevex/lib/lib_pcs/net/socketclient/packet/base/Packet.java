/*
 * Contract for a packet: its GET, SET or RESULT type, an H header, a Body, JSON and XML text, a
 * success state, and from, to, pid and pt accessors.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet.base;

public interface Packet {

	public Type type();

	public H getH();

	public Body getB();

	public String toJson();

	public String toXml();

	public int successState();

	public String from();

	public String to();

	public String pid();

	public String pt();

	public enum Type {
		GET, SET, RESULT;
	}
}
