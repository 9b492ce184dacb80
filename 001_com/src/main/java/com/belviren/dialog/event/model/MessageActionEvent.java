package com.belviren.dialog.event.model;

/**
 * The user chose what to do with a message on the client's screen: which message, its sender, and
 * the field id to return to afterwards.
 */
public abstract class MessageActionEvent extends Event {
	private final String id;
	private final String senderName;
	private final String senderPhone;
	private final String fieldId;

	protected MessageActionEvent(String id, String senderName, String senderPhone, String fieldId) {
		this.id = id;
		this.senderName = senderName;
		this.senderPhone = senderPhone;
		this.fieldId = fieldId;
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

	public String getFieldId() {
		return fieldId;
	}
}
