package com.belviren.dialog.event.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's answer to a message query: the messages that match, best first.
 */
public class MessageResolvedEvent extends Event {
	private final List<Message> messages;

	public MessageResolvedEvent(List<Message> messages) {
		this.messages = messages == null ? new ArrayList<Message>() : messages;
	}

	public List<Message> getMessages() {
		return messages;
	}

	public int getNumMatches() {
		return messages.size();
	}
}
