/*
 * Holds a notification's type, level and highlighted message, all set once by the constructor and
 * exposed only through getters, with no setters.
 */
package com.samsung.sophie.smartnotilib;

public class AnalyzedNotification {

	private NotificationType type;
	private NotificationLevel level;
	private String highlightedMessage;

	public AnalyzedNotification(NotificationType type, NotificationLevel level, String highlightedMessage) {
		this.type = type;
		this.level = level;
		this.highlightedMessage = highlightedMessage;
	}

	public NotificationLevel getLevel() {
		return level;
	}

	public String getHighlightedMessage() {
		return highlightedMessage;
	}

	public NotificationType getType() {
		return type;
	}
}
