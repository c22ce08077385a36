package com.solmevex.lib.lib_pcs.net.socketclient.client;

/**
 * 连接监听.
 **/
public interface ConnectionListener {
    /**
     * 当连接关闭调用这个方法。.
     */
    public void connectionClosed();

    /**
     * 当连接终止导致一个异常关闭调用这个方法。.
     * 
     * @param e
     *            连接关闭的原因
     */
    public void connectionClosedOnError(Exception e);

    /**
     * 正在重新连接调用这个方法。.
     * 
     * @param seconds
     *            重试连接之前延迟的时间
     */
    public void reconnectingIn(int seconds);

    /**
     * 当客户端成功的重新连接到服务器时调用这个方法。 我们在连接后需要验证。.
     */
    public void reconnectionSuccessful();

    /**
     * Notification that reconnection has failed.
     * 
     * @param e
     *            这个失败的异常
     */
    public void reconnectionFailed(Exception e);
}
