/*
 * Sends a heartbeat packet through the connection on a daemon thread, then sleeps 30 seconds, and
 * repeats until stopped. init() clears done and builds a new thread; it must run before startup(),
 * and a reconnect calls it again because a thread starts only once.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.client;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketFactory;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

public class HeartbeatDetection {
    private Connection connection;
    volatile boolean done;
    private Thread heartbeatThread;

    protected HeartbeatDetection(Connection connection) {
        this.connection = connection;
        init();
    }

    protected void init() {
        this.done = false;

        heartbeatThread = new Thread() {
            @Override
            public void run() {
                System.out.println("writerThread 开始执行...");
                writeHeartbeatPackets(this);
            }
        };
        heartbeatThread.setName("HeartbeatDetection Thread");
        heartbeatThread.setDaemon(true);
    }

    public synchronized void startup() throws Exception {
        heartbeatThread.start();
    }

    public void shutdown() {
        this.done = true;
    }

    private void writeHeartbeatPackets(Thread thisThread) {
        PacketFactory packetFactory = PacketFactory.getInstance();
        // The loop also stops once the writer is done, and an old thread exits after init() has
        // put a newer thread in heartbeatThread.
        while (!done && !connection.packetWriter.done && heartbeatThread == thisThread) {
            Packet packet = packetFactory.createHeartbeatPacket();
            try {
                connection.sendPacket(packet);
                Thread.sleep(30 * 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failed send or an interrupted sleep stops this heartbeat loop for good, until
                // init() runs again.
                done = true;
            }
        }
    }
}
