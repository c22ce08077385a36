package com.solmevex.lib.lib_pcs.net.socketclient.client;

import com.solmevex.lib.lib_pcs.net.socketclient.filter.PacketFilter;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 包接收器：收集过滤器接受的包，供调用线程等待取出.
 */
public class PacketCollector {

    /**
     * nextResult() 等待回复的时间(毫秒).
     */
    public static final long REPLY_TIMEOUT = 10 * 1000L;

    private Connection connection;
    private PacketFilter packetFilter;
    private final LinkedBlockingQueue<Packet> resultQueue = new LinkedBlockingQueue<Packet>();

    protected PacketCollector(Connection connection, PacketFilter packetFilter) {
        this.connection = connection;
        this.packetFilter = packetFilter;
    }

    /**
     * 等待下一个包，超时返回 null；取到后接收器从连接中移除.
     */
    public Packet nextResult() {
        Packet packet = null;
        try {
            packet = resultQueue.poll(REPLY_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        connection.removePacketCollector(this);
        return packet;
    }

    /**
     * 由读线程调用.
     */
    protected void processPacket(Packet packet) {
        if (packetFilter == null || packetFilter.accept(packet)) {
            resultQueue.add(packet);
        }
    }
}
