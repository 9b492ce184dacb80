package com.belviren.dialog.event.model;

/**
 * The user chose to forward a message on the client's screen.
 */
public class ActionForwardEvent extends MessageActionEvent {
	public ActionForwardEvent(String id, String senderName, String senderPhone, String fieldId) {
		super(id, senderName, senderPhone, fieldId);
	}
}
