/*
 * Builds outgoing NormalPacket objects for the protocol codes defined as constants here. Each
 * builder sets a fresh packet ID, the GET or SET type and the protocol code in the header, and
 * adds body entries through Element.add. The doctor-to-patient packets also set the sender and
 * recipient IDs. The factory is a lock-guarded lazy singleton and keeps no state of its own.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet;

import com.solmevex.lib.lib_pcs.net.socketclient.Utils.Utils;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.base.Packet;
import com.solmevex.lib.lib_pcs.net.socketclient.packet.p.NormalPacket;

public class PacketFactory {
	public final static String PT_HEART = "1000";
	public final static String PT_LOGIN = "10001";
	public final static String PT_ONLINE = "10002";
	public final static String PT_TRAIN = "20001";
	public final static String PT_CONTROL = "20002";
	public final static String PT_PATIENT_LIST = "20020";

	private PacketFactory() {

	}

	private static PacketFactory singleton;
	private static final Object LOCK = new Object();

	public static PacketFactory getInstance() {
		synchronized (LOCK) {
			if (singleton == null) {
				singleton = new PacketFactory();
			}
			return singleton;
		}
	}

	public String createPacketID() {
		// The ID is the current time to the millisecond followed by five characters from
		// Utils.getRandomCode, so IDs made in the same millisecond differ only in that suffix.
		return Utils.getDateTime("yyyyMMddHHmmssSSS") + Utils.getRandomCode(5);
	}

	public Packet createLoginPacket(int user_type, String userName) {
		NormalPacket loginPacket = new NormalPacket();
		loginPacket.getH().setPid(createPacketID());
		loginPacket.getH().setType(Packet.Type.SET.toString());
		loginPacket.getH().setPt(PT_LOGIN);
		loginPacket.getB().add("user_id", userName);
		// Element.add stores the int as its decimal string, so a user type of 2 is sent as "2".
		loginPacket.getB().add("user_type", user_type);
		return loginPacket;
	}

	/**
	 * Heartbeats carry only a state of 1 and set neither sender nor recipient.
	 */
	public Packet createHeartbeatPacket() {
		NormalPacket heartbeatPacket = new NormalPacket();
		heartbeatPacket.getH().setPid(createPacketID());
		heartbeatPacket.getH().setPt(PT_HEART);
		heartbeatPacket.getH().setType(Packet.Type.SET.toString());
		heartbeatPacket.getB().add("state", 1);
		return heartbeatPacket;
	}

	/**
	 * The patient ID becomes the recipient and the doctor ID the sender, and the plan number is
	 * stored in the body as a string under "trainingId".
	 */
	public Packet createTrainPacket(String doctorID, String patientID,
			int planID) {
		NormalPacket packet = new NormalPacket();
		packet.getH().setTo(patientID);
		packet.getH().setPt(PT_TRAIN);
		packet.getH().setPid(createPacketID());
		packet.getH().setFrom(doctorID);
		packet.getH().setType(Packet.Type.SET.toString());
		packet.getB().add("trainingId", planID);
		return packet;
	}

	public Packet createControlPacket(String doctorID, String patientID,
			int controlType) {
		NormalPacket packet = new NormalPacket();
		packet.getH().setTo(patientID);
		packet.getH().setPt(PT_CONTROL);
		packet.getH().setPid(createPacketID());
		packet.getH().setFrom(doctorID);
		packet.getH().setType(Packet.Type.SET.toString());
		packet.getB().add("controlType", controlType);
		return packet;
	}

	/**
	 * The only builder here that makes a GET packet; it sets no recipient and adds nothing to the
	 * body.
	 */
	public Packet createPatientList(String doctorID) {
		NormalPacket packet = new NormalPacket();
		packet.getH().setPt(PT_PATIENT_LIST);
		packet.getH().setPid(createPacketID());
		packet.getH().setFrom(doctorID);
		packet.getH().setType(Packet.Type.GET.toString());
		return packet;
	}

}
