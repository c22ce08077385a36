package com.solmevex.lib.lib_pcs.net.socketclient.client;

/**
 * 断线重连：连接因异常关闭后，在后台线程中按间隔重试 connect()，直到连上或连接被主动关闭.
 */
public class ReconnectionManager implements ConnectionListener {

    private Connection connection;
    private Thread reconnectionThread;
    /**
     * 连接被主动关闭后不再重连.
     */
    private volatile boolean done = false;

    public ReconnectionManager(Connection connection) {
        this.connection = connection;
    }

    private boolean isReconnectionAllowed() {
        return !done && !connection.isConnected() && connection.isReconnectionAllowed();
    }

    /**
     * 前6次每10秒重试一次，之后每60秒一次；每过一秒通知监听器剩余秒数.
     */
    protected synchronized void reconnect() {
        if (!isReconnectionAllowed() || (reconnectionThread != null && reconnectionThread.isAlive())) {
            return;
        }
        reconnectionThread = new Thread() {
            private int attempts = 0;

            @Override
            public void run() {
                while (isReconnectionAllowed()) {
                    int remaining = attempts < 6 ? 10 : 60;
                    attempts++;
                    while (remaining > 0 && isReconnectionAllowed()) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                        remaining--;
                        notifyAttemptToReconnectIn(remaining);
                    }
                    if (isReconnectionAllowed()) {
                        try {
                            connection.connect();
                        } catch (Exception e) {
                            notifyReconnectionFailed(e);
                        }
                    }
                }
            }
        };
        reconnectionThread.setName("Reconnection Manager");
        reconnectionThread.setDaemon(true);
        reconnectionThread.start();
    }

    protected void notifyReconnectionFailed(Exception exception) {
        for (ConnectionListener listener : connection.getConnectionListeners()) {
            listener.reconnectionFailed(exception);
        }
    }

    protected void notifyAttemptToReconnectIn(int seconds) {
        for (ConnectionListener listener : connection.getConnectionListeners()) {
            listener.reconnectingIn(seconds);
        }
    }

    @Override
    public void connectionClosed() {
        done = true;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        done = false;
        reconnect();
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionSuccessful() {
    }

    @Override
    public void reconnectionFailed(Exception e) {
    }
}
