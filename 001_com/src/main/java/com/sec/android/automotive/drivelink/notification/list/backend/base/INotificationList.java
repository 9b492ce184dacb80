package com.sec.android.automotive.drivelink.notification.list.backend.base;

/**
 *   Notification list container type passed to INotificationListListener.
 */
public interface INotificationList extends Iterable<INotificationListItem> {

	int size();
}
