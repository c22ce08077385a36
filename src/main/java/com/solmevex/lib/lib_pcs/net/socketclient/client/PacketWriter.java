/*
 * Sends packets from one background daemon thread: callers enqueue with sendPacket, and
 * writePackets pulls each one through nextPacket and writes its JSON text plus a zero character to
 * the connection's writer. The constructor only builds the thread, so startup must be called
 * before anything is written. shutdown sets the shared done flag and wakes the waiting thread,
 * which then writes out the remaining queue and flushes. An IOException marks the writer done and,
 * if the socket is still open and a reader exists, reports it to the connection.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.client;

import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;

import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

class PacketWriter {
	private Thread writerThread;

	private Writer writer;

	private final BlockingQueue<Packet> queue;

	volatile boolean done;


	private Connection connection;

	protected PacketWriter(Connection connection) {
		// Holds at most 500 packets in fair order; when it is full, put blocks the sender until
		// the thread removes one.
		this.queue = new ArrayBlockingQueue<Packet>(500, true);
		this.connection = connection;
		init();
	}

	protected void init() {
		this.writer = connection.writer;
		done = false;
		writerThread = new Thread() {
			@Override
			public void run() {
				System.out.println("writerThread 开始执行...");
				writePackets(this);
			}
		};
		writerThread.setName("Packet Writer");
		writerThread.setDaemon(true);
	}

	public void sendPacket(Packet packet) {
		if (!done) {
			try {
				queue.put(packet);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				return;
			}
			synchronized (queue) {
				queue.notifyAll();
			}
		}
	}

	public void startup() {
		writerThread.start();
	}

	void setWriter(Writer writer) {
		this.writer = writer;
	}

	public void shutdown() {
		done = true;
		synchronized (queue) {
			queue.notifyAll();
		}
	}

	void cleanup() {
	}

	private Packet nextPacket() {
		Packet packet = null;
		while (!done && (packet = queue.poll()) == null) {
			try {
				synchronized (queue) {
					if (!done && queue.isEmpty()) {
						queue.wait();
					}
				}
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		return packet;
	}

	void openStream() throws IOException {
	}

	private void writePackets(Thread thisThread) {
		try {
			openStream();
			// Ends an older thread once init() has put a new thread in writerThread.
			while (!done && (writerThread == thisThread)) {
				Packet packet = nextPacket();
				if (packet != null) {
					writer.write(packet.toJson());
					// The zero character marks where one packet's JSON ends.
					writer.write(0);
					// Flushes only when nothing else is waiting, so a burst of packets goes out in
					// one flush.
					if (queue.isEmpty()) {
						writer.flush();
					}
				}
			}
			// Drain whatever is still queued before stopping
			try {
				while (!queue.isEmpty()) {
					Packet packet = queue.remove();
					writer.write(packet.toJson());
					writer.write(0);
				}
				writer.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
			queue.clear();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			if (!done) {
				if (!connection.isSocketClosed()) {
					done = true;
					if (connection.packetReader != null) {
						connection.notifyConnectionError(ioe);
					}
				}
			}
		}
	}
}
