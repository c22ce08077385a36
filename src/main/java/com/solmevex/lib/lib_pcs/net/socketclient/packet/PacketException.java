/*
 * Parse exception whose message is a fixed text, optionally followed by a detail string or by
 * another exception's message.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet;

public class PacketException extends Exception {
	private static final long serialVersionUID = -6903558456889741860L;
	private String errorMsg = "数据包解析异常!";

	public PacketException() {

	}

	public PacketException(String error) {
		this.errorMsg = "数据包解析异常: " + error;
	}

	public PacketException(Exception e) {
		// Copies the wrapped exception's stack trace rather than setting it as the cause.
		this.setStackTrace(e.getStackTrace());
		this.errorMsg = "数据包解析异常: " + e.getMessage();
	}

	@Override
	public String getMessage() {
		return errorMsg;
	}
}
