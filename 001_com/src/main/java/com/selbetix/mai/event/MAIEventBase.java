package com.selbetix.mai.event;

/**
 * Base of every event exchanged with the map app: the event code, the uid of the request it
 * belongs to, the packet type it travelled in, and the result codes of the header and the body.
 */
public class MAIEventBase {
	public int uid;
	public int eventCode;
	public int resultCode;
	public int bodyResultCode;
	protected int packetType;

	public MAIEventBase(int uid) {
		this.uid = uid;
	}

	public int getEventCode() {
		return eventCode;
	}

	public int getPacketType() {
		return packetType;
	}

}
