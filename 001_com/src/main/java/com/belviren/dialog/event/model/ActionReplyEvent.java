package com.belviren.dialog.event.model;

/**
 * The user chose to reply a message on the client's screen.
 */
public class ActionReplyEvent extends MessageActionEvent {
	public ActionReplyEvent(String id, String senderName, String senderPhone, String fieldId) {
		super(id, senderName, senderPhone, fieldId);
	}
}
