/*
 * Holds a lazily created singleton context along with the working directory and path separator.
 * Its main method drives one connection end to end: configure it, register a listener, connect,
 * log in, send one packet and wait for the reply.
 */
package com.solmevex.lib.lib_pcs.net.socketclient;

import com.solmevex.lib.lib_pcs.net.socketclient.client.Connection;
import com.solmevex.lib.lib_pcs.net.socketclient.client.PacketCollector;
import com.solmevex.lib.lib_pcs.net.socketclient.client.SocketClientManager;
import com.solmevex.lib.lib_pcs.net.socketclient.filter.PacketIDFilter;
import com.solmevex.lib.lib_pcs.net.socketclient.filter.PacketTypeFilter;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketFactory;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketListener;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.p.NormalPacket;

import java.io.File;

/**
 * 应用程序上下文*
 */
public class AppContext {

    private static AppContext singleton;
    private static final Object LOCK = new Object();
    /**
     * 应用程序路径
     */
    public static final String APP_DIR = System.getProperty("user.dir");
    /**
     * 文件路径分割符*
     */
    public static final String FILE_SEPARATOR = File.separator;
    private SocketClientManager socketClientManager;

    private AppContext() {
    }

    private void init() {
        try {
            this.socketClientManager.getConnection().connect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The null check and creation both run under LOCK, so concurrent first callers share one
     * instance and later calls return that same object.
     */
    public static AppContext getInstance() {
        synchronized (LOCK) {
            if (singleton == null) {
                singleton = new AppContext();
                return singleton;
            }
        }
        return singleton;
    }

    public static void main(String[] args) throws Exception {

        Connection connection = SocketClientManager.getInstance().getConnection();
        connection.setHost("192.168.11.110");
        connection.setPort(8080);
        connection.setUserName("aaaa");
        connection.setUser_type(1);
        // The listener is registered with a filter built from Packet.Type.SET, and its handler
        // does nothing with the packets it gets.
        connection.addPacketListener(new PacketListener() {

            @Override
            public void processPacket(Packet packet) {
            }
        }, new PacketTypeFilter(Packet.Type.SET));
        // connect() must come before login(), because sendPacket throws IllegalStateException
        // while the connection is not connected.
        connection.connect();
        connection.login();

        NormalPacket testPacket = new NormalPacket();
        // The fresh packet ID is what the collector below matches the reply against.
        testPacket.getH().setPid(PacketFactory.getInstance().createPacketID());
        testPacket.getH().setType(Packet.Type.SET.toString());
        testPacket.getH().setPt("10009");
        testPacket.getB().add("msg", "测试");
        // A collector only sees packets the reader processes after it is registered, so it is
        // registered before sendPacket().
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(testPacket.pid()));
        connection.sendPacket(testPacket);
        // Waits on the collector for the reply with the same ID; the result is not kept.
        collector.nextResult();
    }
}
