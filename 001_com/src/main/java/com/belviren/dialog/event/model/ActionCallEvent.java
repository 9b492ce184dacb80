package com.belviren.dialog.event.model;

/**
 * The user chose to call a message on the client's screen.
 */
public class ActionCallEvent extends MessageActionEvent {
	public ActionCallEvent(String id, String senderName, String senderPhone, String fieldId) {
		super(id, senderName, senderPhone, fieldId);
	}
}
