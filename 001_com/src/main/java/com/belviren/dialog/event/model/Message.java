package com.belviren.dialog.event.model;

/**
 * A message on the device, as the client describes it.
 */
public class Message {
	private final String id;
	private final String senderName;
	private final String senderPhone;

	public Message(String id, String senderName, String senderPhone) {
		this.id = id;
		this.senderName = senderName;
		this.senderPhone = senderPhone;
	}

	public String getId() {
		return id;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSenderPhone() {
		return senderPhone;
	}
}
