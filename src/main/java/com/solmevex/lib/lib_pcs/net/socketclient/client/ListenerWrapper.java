package com.solmevex.lib.lib_pcs.net.socketclient.client;

import com.solmevex.lib.lib_pcs.net.socketclient.filter.PacketFilter;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.PacketListener;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

/**
 * 包监听器和它的过滤器；过滤器为 null 时接收所有包.
 */
class ListenerWrapper {

    private PacketListener packetListener;
    private PacketFilter packetFilter;

    public ListenerWrapper(PacketListener packetListener, PacketFilter packetFilter) {
        this.packetListener = packetListener;
        this.packetFilter = packetFilter;
    }

    public void notifyListener(Packet packet) {
        if (packetFilter == null || packetFilter.accept(packet)) {
            packetListener.processPacket(packet);
        }
    }
}
