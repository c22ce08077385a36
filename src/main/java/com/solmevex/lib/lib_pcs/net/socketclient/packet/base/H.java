package com.solmevex.lib.lib_pcs.net.socketclient.packet.base;

/**
 * 包头：包ID、类型(GET/SET/RESULT)、协议号、发送方、接收方、成功标志(1为成功)
 */
public class H {
	private String pid;
	private String type;
	private String pt;
	private String from;
	private String to;
	private int success;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPt() {
		return pt;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}
}
