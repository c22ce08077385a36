/*
 * Reads characters from the connection's reader on a daemon thread and collects them until a zero
 * character arrives. Each such chunk is parsed as a NormalPacket. The packet goes first to every
 * registered collector on the reader thread, then to the packet listeners on a single-thread
 * executor, so listeners see packets in arrival order. init() builds a fresh thread and executor
 * and must run before startup(); shutdown() sets done and stops the executor. At end of stream or
 * on a read error, the connection is told of the error unless the reader is done or the socket was
 * closed on purpose.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.client;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketProcessor;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.p.NormalPacket;

import java.io.EOFException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 包解析读线程.
 */
class PacketReader {

    private Connection connection;
    volatile boolean done;
    private Thread readerThread;
    private ExecutorService listenerExecutor;

    protected PacketReader(Connection connection) {
        this.connection = connection;
        this.init();
    }

    protected void init() {
        this.done = false;

        // Each init() makes a new thread object, and the read loop compares itself with
        // readerThread, so an older thread returns once it has been replaced.
        readerThread = new Thread() {
            @Override
            public void run() {
                parsePackets(this);
            }
        };
        readerThread.setName("Packet Reader");
        readerThread.setDaemon(true);

        // Create an executor to deliver incoming packets to listeners. We'll use a single
        // thread with an unbounded queue.
        listenerExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Packet Listener Processor");
                thread.setDaemon(true);
                return thread;
            }
        });
        resetParser();
    }

    public synchronized void startup() throws Exception {
        readerThread.start();
    }

    /**
     * Listeners hear connectionClosed only on the first shutdown, because done is set right after;
     * the executor still runs queued notifications but accepts no new ones.
     */
    public void shutdown() {
        // Notify connection listeners of the connection closing if done hasn't already been set.
        if (!this.done) {
            for (ConnectionListener listener : connection.getConnectionListeners()) {
                try {
                    listener.connectionClosed();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        done = true;
        listenerExecutor.shutdown();
    }

    /**
     * Drops every packet listener and collector registered on the connection.
     */
    void cleanup() {
        connection.recvListeners.clear();
        connection.collectors.clear();
    }

    /**
     * 重置解析器.
     */
    private void resetParser() {

    }

    protected Packet parserPacket(String msg) {
        Packet packet = null;

        try {
            // Null, empty or whitespace-only text yields null, which processPacket ignores.
            if (null != msg && !"".equals(msg.trim())) {
                packet = PacketProcessor.getInstance().getPacket(msg, 0, NormalPacket.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return packet;
    }

    /**
     * 包解析。.
     */
    private void parsePackets(Thread thread) {

        try {
            System.out.println("11111");
            StringBuffer sb = new StringBuffer();
            Packet packet;
            while (!done) {
                int c = connection.reader.read();
                if (c == -1 || thread != readerThread) {
                    // end of stream
                    if (c == -1 && thread == readerThread) {
                        // The EOFException goes to the catch below, which reports it as a
                        // connection error.
                        throw new EOFException("Connection closed by server");
                    }
                    return;
                } else if (c == 0) {
                    // a zero character ends a packet
                    packet = parserPacket(sb.toString());
                    processPacket(packet);
                    sb = new StringBuffer();
                } else {
                    // Characters between delimiters build up, so reading a, b, 0 yields a packet
                    // parsed from "ab".
                    sb.append((char) c);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // No error is reported when shutdown has already set done or the socket was closed
            // locally.
            if (!done && !connection.isSocketClosed()) {
                connection.notifyConnectionError(ex);
            }
        }
    }

    private synchronized void releaseConnectionIDLock() {
        notify();
    }

    /**
     * 处理接收的包.
     * @param packet
     */
    private void processPacket(Packet packet) {
        if (packet == null) {
            return;
        }
        // Loop through all collectors and notify the appropriate ones.
        for (PacketCollector collector : connection.getPacketCollectors()) {
            // Collectors run on the reader thread, so a slow collector delays further reads.
            collector.processPacket(packet);
        }

        // Deliver the incoming packet to listeners.
        listenerExecutor.submit(new ListenerNotification(packet));
    }

    /**
     * A runnable to notify all listeners of a packet 包监听器通知.
     */
    private class ListenerNotification implements Runnable {

        private Packet packet;

        public ListenerNotification(Packet packet) {
            this.packet = packet;
        }

        @Override
        public void run() {
            for (ListenerWrapper listenerWrapper : connection.recvListeners.values()) {
                listenerWrapper.notifyListener(packet);
            }
        }
    }

}
