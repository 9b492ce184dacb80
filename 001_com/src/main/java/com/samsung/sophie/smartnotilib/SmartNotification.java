package com.samsung.sophie.smartnotilib;

/**
 * Entry of the notification analysis library. The analysis engine (its raw resources and model)
 * is not part of this app, so a message is not classified: it comes back with type and level NONE
 * and its own text as the highlighted message.
 */
public class SmartNotification {

	private static SmartNotification sInstance;

	public static synchronized SmartNotification getInstance() {
		if (sInstance == null) {
			sInstance = new SmartNotification();
		}
		return sInstance;
	}

	public AnalyzedNotification analyzeNotification(String packageName, String sender, String message)
			throws SmartNotificationException {
		if (message == null) {
			throw new SmartNotificationException("no message from " + packageName);
		}
		return new AnalyzedNotification(NotificationType.NONE, NotificationLevel.NONE, message);
	}
}
