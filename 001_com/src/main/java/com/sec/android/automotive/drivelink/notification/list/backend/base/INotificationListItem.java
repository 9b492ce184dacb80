package com.sec.android.automotive.drivelink.notification.list.backend.base;

public interface INotificationListItem {
	
	/**
	 * OTHER covers anything that is not a missed call or a new message.
	 */
	static enum Type {
		MISSED_CALL, NEW_MESSAGE, OTHER
	};

	Type getType();

	/**
	 * Whether the notification arrived while car mode was on.
	 */
	boolean isFromCarMode();
}
