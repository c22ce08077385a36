package com.solmevex.lib.lib_pcs.pack;

/**
 * 接入点(APN)信息
 */
public class PcsApnObject {

	public String apn = null;	// 接入点名称
	private String proxy = null;	// 代理地址
	private int port = 80;	// 代理端口

	public PcsApnObject() {
	}

	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
