package com.solmevex.lib.lib_pcs.net.socketclient.client;

import com.solmevex.lib.lib_pcs.net.socketclient.filter.PacketFilter;
import com.solmevex.lib.lib_pcs.net.socketclient.filter.PacketIDFilter;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketFactory;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketListener;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketProcessor;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.p.HeartbeatPacket;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.p.NormalPacket;
import com.solmevex.lib.lib_pcs.net.socketclient.parser.PacketParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 客户端单链接协议层实现。
 */
public class Connection {

    protected PacketWriter packetWriter;
    protected PacketReader packetReader;
    protected HeartbeatDetection heartbeatDetection;

    protected Socket socket;
    protected InetSocketAddress socketAddress;
    protected Writer writer;
    protected Reader reader;
    protected PacketParser packetParser;

    protected String host;
    protected int port;
    protected String userName;
    protected int user_type;
    private boolean connected;
    private boolean isClosed;
    protected final Collection<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    /**
     * Static, so creation listeners are shared by every Connection in the process.
     */
    private static final Set<ConnectionCreationListener> connectionEstablishedListeners = new CopyOnWriteArraySet<>();
    protected final Collection<PacketCollector> collectors = new ConcurrentLinkedQueue<>();
    protected final Map<PacketListener, ListenerWrapper> recvListeners = new ConcurrentHashMap<>();
    protected ReconnectionManager reconnectionManager;
    protected String connectionID;
    private boolean authenticated = false;
    private boolean wasAuthenticated = false;
    private volatile boolean socketClosed = false;

    private void initConnection() throws Exception {
        // The failure path below nulls packetReader and packetWriter, so the attempt after a
        // failed init counts as a first initialization again.
        boolean isFirstInitialization = packetReader == null || packetWriter == null;

        // The reader and writer must wrap the current socket before the threads start, since the
        // reader thread reads connection.reader directly.
        initReaderAndWriter();

        try {
            if (isFirstInitialization) {
                packetWriter = new PacketWriter(this);
                packetReader = new PacketReader(this);
                heartbeatDetection = new HeartbeatDetection(this);
            } else {
                // A Thread cannot be started twice, so init() builds fresh threads on the existing
                // objects.
                packetWriter.init();
                packetReader.init();
                heartbeatDetection.init();
            }
            packetWriter.startup();
            packetReader.startup();
            heartbeatDetection.startup();

            // wasAuthenticated latches: once true it stays true until disconnect() clears it. The
            // new socket is not logged in, so authenticated is reset.
            setWasAuthenticated(authenticated);
            authenticated = false;

            // Set before the creation listeners run, because addConnectionListener() throws while
            // not connected.
            connected = true;

            // 初始化连接成功后触发回调
            if (isFirstInitialization) {
                // The reconnection listener is applied to this connection only and is not added
                // to the static set.
                new ConnectionCreationListener() {
                    @Override
                    public void connectionCreated(Connection connection) {
                        connection.addConnectionListener(new ReconnectionManager(connection));
                    }
                }.connectionCreated(this);

                for (ConnectionCreationListener listener : getConnectionCreationListeners()) {
                    listener.connectionCreated(this);
                }
            } else {
                // A previously authenticated connection is reported from connect() after login()
                // succeeds, not here.
                if (!wasAuthenticated) {
                    notifyReconnection();
                }
            }

        } catch (Exception ex) {

            // Tear everything down and null the fields so the next connect() starts from scratch;
            // the exception is rethrown to the caller.
            ex.printStackTrace();
            // An exception occurred in setting up the connection. Make sure we shutdown the
            // reader/writer threads and close the socket.
            if (heartbeatDetection != null) {
                heartbeatDetection.shutdown();
            }
            if (packetWriter != null) {
                try {
                    packetWriter.shutdown();
                } catch (Throwable ignore) {
                }
                packetWriter = null;
            }
            if (packetReader != null) {
                try {
                    packetReader.shutdown();
                } catch (Throwable ignore) {
                }
                packetReader = null;
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignore) {
                }
                reader = null;
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (Throwable ignore) {
                }
                writer = null;
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                }
                socket = null;
            }
            connected = false;
            throw ex;
        }
    }

    private void initReaderAndWriter() throws Exception {
        try {
            // UTF-8 matches NetConstant.charset; both directions use the same encoding.
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
        } catch (IOException ioe) {
            throw ioe;
        }
    }

    /**
     * Connects to the server using the configuration of this connection. If the connection was
     * authenticated before, it logs in again.
     * 
     * 连接
     * @throws Exception
     */
    public void connect() throws Exception {
        // Establishes the socket connection (without login or authentication)
        if (socketAddress == null) {
            // The address is resolved only on the first connect; later setHost/setPort calls do
            // not change it.
            socketAddress = new InetSocketAddress(host, port);
        }
        connectUsingConfiguration();

        // After a reconnect of an authenticated connection, log in again. A login failure is
        // handled as a connection error, so listeners are told and a reconnect follows; it is
        // also rethrown to the caller.
        if (connected && wasAuthenticated) {
            try {
                login();
                notifyReconnection();
            } catch (Exception ex) {
                notifyConnectionError(ex);
                throw ex;
            }
        }
    }

    /**
     * 连接服务器
     * 
     * @throws Exception
     */
    private void connectUsingConfiguration() throws Exception {
        // The Socket constructor blocks until connected and uses no timeout. socketClosed is reset
        // so reader errors on the new socket are reported again.
        socket = new Socket(socketAddress.getHostName(), socketAddress.getPort());
        socketClosed = false;
        initConnection();
    }

    /**
     * 登录
     * @throws Exception
     */
    public void login() throws Exception {
        // Requires an open connection; sendPacket() throws IllegalStateException otherwise.
        Packet loginPacket = PacketFactory.getInstance().createLoginPacket(user_type, userName);
        System.out.println("登录请求包:");
        System.out.println(loginPacket.toJson());
        PacketCollector collector = createPacketCollector(new PacketIDFilter(loginPacket.pid()));

        sendPacket(loginPacket);

        Packet response = collector.nextResult();
        if (response == null) {
            throw new Exception("No response from the server.");
        }
        System.out.println("登录回复包:");
        System.out.println(response.toJson());

        // Query was not successful
        if (response.successState() != 1) {
            throw new Exception(response.getB().getString("msg"));
        } else {
            this.authenticated = true;
            System.out.println("登录成功! ");
        }
    }

    /**
     * 是否连接
     * @return
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * 重新连接服务器.
     */
    public void reconnect() {
    }

    /**
     * 发送包
     * @param packet
     * @throws Exception
     */
    public void sendPacket(Packet packet) throws Exception {
        // Checked before the null check, so a null packet on a closed connection gives
        // IllegalStateException.
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (packet == null) {
            throw new NullPointerException("Packet is null.");
        }
        packetWriter.sendPacket(packet);
    }

    /**
     * Returns null when the text cannot be parsed.
     */
    protected Packet parserPacket(String msg) {
        Packet packet = null;
        try {
            packet = PacketProcessor.getInstance().getPacket(msg, 0, NormalPacket.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return packet;
    }

    /**
     * 创建包接收器
     * @param packetFilter
     * @return
     */
    public PacketCollector createPacketCollector(PacketFilter packetFilter) {
        // Stays registered until removePacketCollector() or disconnect() clears the collectors.
        PacketCollector collector = new PacketCollector(this, packetFilter);
        // Add the collector to the list of active collector.
        collectors.add(collector);
        return collector;
    }

    /**
     * 移除包接收器.
     * @param collector
     */
    protected void removePacketCollector(PacketCollector collector) {
        collectors.remove(collector);
    }

    /**
     * 获取包接收器
     * @return
     */
    protected Collection<PacketCollector> getPacketCollectors() {
        return collectors;
    }

    /**
     * 添加包接收监听器.
     * @param packetListener
     *            包监听器，发送默认不发送通知、
     * @param packetFilter
     *            包过滤器
     */
    public void addPacketListener(PacketListener packetListener, PacketFilter packetFilter) {
        if (packetListener == null) {
            throw new NullPointerException("Packet listener is null.");
        }
        // Keyed by listener, so adding the same listener again replaces its filter.
        ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
        recvListeners.put(packetListener, wrapper);
    }

    /**
     * 移除包接收监听器.
     * @param packetListener
     */
    public void removePacketListener(PacketListener packetListener) {
        recvListeners.remove(packetListener);
    }

    /**
     * 获取包接收监听器.
     * 
     * @return
     */
    protected Map<PacketListener, ListenerWrapper> getPacketListeners() {
        return recvListeners;
    }

    /**
     * Closes the connection: shuts down the reader and writer, closes the socket and clears
     * the registered packet listeners and collectors.
     */
    public synchronized void disconnect() {
        // Nothing to close if the threads were never created or a failed init cleared them.
        if (packetReader == null || packetWriter == null) {
            return;
        }
        if (isConnected()) {
            shutdown();
            // Cleared so a later connect() does not log in again automatically.
            wasAuthenticated = false;
            // Removes all packet listeners and collectors; they must be registered again after
            // reconnecting.
            packetWriter.cleanup();
            packetReader.cleanup();
            this.connected = false;
        }
    }

    protected void shutdown() {
        // Cancel the reader/writer threads
        if (null != packetReader) {
            // The reader fires connectionClosed() only if it was not already done.
            packetReader.shutdown();
        }
        if (null != packetWriter) {
            packetWriter.shutdown();
        }
        if (null != heartbeatDetection) {
            heartbeatDetection.shutdown();
        }
        try {
            // Wait 150 ms for processes to clean-up, then shutdown.
            Thread.sleep(150);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set before closing so the reader's exception from the closed socket is not reported as a
        // connection error.
        socketClosed = true;
        try {
            socket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.connected = false;
        if (reader != null) {
            try {
                reader.close();
            } catch (Throwable ignore) {
            }
            reader = null;
        }
        if (writer != null) {
            try {
                writer.close();
            } catch (Throwable ignore) {
            }
            writer = null;
        }

        try {
            this.socket.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Registers a connection listener with this connection. The connection listener will be
     * notified of every event that occurs in the connection. For example, the connection listener
     * will be notified when the connection is closed unexpectedly. The connection listener will
     * also be notified if the connection gets reconnected.
     * 
     * @param connectionListener
     *            a connection listener.
     */
    public void addConnectionListener(ConnectionListener connectionListener) {
        // Listeners can only be added while connected. A null listener is ignored, and an equal
        // listener is not added twice.
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (connectionListener == null) {
            return;
        }
        if (!connectionListeners.contains(connectionListener)) {
            connectionListeners.add(connectionListener);
        }
    }

    /**
     * 取消连接监听器.
     * @param connectionListener
     */
    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    protected Collection<ConnectionListener> getConnectionListeners() {
        return connectionListeners;
    }

    /**
     * 注册连接加入后回调.
     * @param connectionCreationListener
     *            a connection created listener.
     */
    public static void addConnectionCreationListener(ConnectionCreationListener connectionCreationListener) {
        connectionEstablishedListeners.add(connectionCreationListener);
    }

    /**
     * 取消连接加入后回调.
     * @param connectionCreationListener
     */
    public static void removeConnectionCreationListener(ConnectionCreationListener connectionCreationListener) {
        connectionEstablishedListeners.remove(connectionCreationListener);
    }

    protected static Collection<ConnectionCreationListener> getConnectionCreationListeners() {
        // A read-only view of the shared static set.
        return Collections.unmodifiableCollection(connectionEstablishedListeners);
    }

    protected void notifyReconnection() {
        // Notify connection listeners of the reconnection.
        for (ConnectionListener listener : getConnectionListeners()) {
            try {
                // One failing listener does not stop the rest from being notified.
                listener.reconnectionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    synchronized void notifyConnectionError(final Exception ex) {

        // Already handled, or shut down on purpose; synchronized so concurrent errors are handled
        // only once.
        if (packetReader.done && packetWriter.done && heartbeatDetection.done) {
            return;
        }
        // Marking the reader done before shutdown() makes it skip connectionClosed(), so listeners
        // get only connectionClosedOnError().
        heartbeatDetection.done = true;
        packetReader.done = true;
        packetWriter.done = true;

        // Closes the connection temporary. A reconnection attempt will be triggered if
        // appropriate.
        shutdown();

        ex.printStackTrace();

        // Notify connection listeners of the error.
        for (ConnectionListener listener : getConnectionListeners()) {
            try {
                listener.connectionClosedOnError(ex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setWasAuthenticated(boolean wasAuthenticated) {
        if (!this.wasAuthenticated) {
            this.wasAuthenticated = wasAuthenticated;
        }
    }

    /**
     * 是否连接关闭
     * @return
     */
    public boolean isSocketClosed() {
        return socketClosed;
    }

    /**
     * 是否允许重新连接.
     * 
     * @return
     */
    public boolean isReconnectionAllowed() {
        // Always true.
        return true;
    }

    /**
     * @return the host name of the server
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host the host to set
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the port
     */
    public int getPort() {
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the user_type
     */
    public int getUser_type() {
        return user_type;
    }

    /**
     * @param user_type the user_type to set
     */
    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * 发送心跳包.
     */
    class HeartbeatThread extends Thread {

        public HeartbeatThread() {
        }

        @Override
        public void run() {
            try {
                while (!isClosed) {
                    Thread.sleep(10 * 1000L);
                    sendPacket(new HeartbeatPacket());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
