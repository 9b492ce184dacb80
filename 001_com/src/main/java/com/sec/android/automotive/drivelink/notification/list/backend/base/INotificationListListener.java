/*
 * Callback that receives the updated notification list whenever it changes.
 */
package com.sec.android.automotive.drivelink.notification.list.backend.base;

public interface INotificationListListener {
	
	public void onNotificationListChanged(INotificationList list);
	
}
