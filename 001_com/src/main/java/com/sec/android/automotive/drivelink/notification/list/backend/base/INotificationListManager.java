/*
 * Starts and stops the notification list service using a given Context.
 */
package com.sec.android.automotive.drivelink.notification.list.backend.base;

import android.content.Context;

public interface INotificationListManager {
	
	public boolean startService(Context context);
	public void stopService(Context context);

}
