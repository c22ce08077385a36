package com.solmevex.lib.lib_pcs.net.socketclient.client;

/**
 * 连接建立监听*
 */
public interface ConnectionCreationListener {
    /**
     * 连接建立后会回调这个方法.
     * 
     * @param connection
     *            创建好的连接
     */
    public void connectionCreated(Connection connection);
}
