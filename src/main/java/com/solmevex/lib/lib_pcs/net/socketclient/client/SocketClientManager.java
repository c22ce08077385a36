/*
 * Lazily creates one shared manager under a lock, and that manager builds and keeps the single
 * Connection that getConnection returns on every call.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.client;

public class SocketClientManager {
	private static SocketClientManager singleton;
	private static final Object LOCK = new Object();
	private Connection connection;

	 private SocketClientManager() {
		connection = new Connection();
	}

	public static SocketClientManager getInstance() {
		synchronized (LOCK) {
			if (null == singleton) {
				singleton = new SocketClientManager();
			}
			return singleton;
		}
	}

	public Connection getConnection() {
		return connection;
	}
}
