package com.sec.android.automotive.drivelink.notification.list.backend;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * The system's notification listener of car mode: hands every posted and removed status bar
 * notification to NotificationListManager.
 */
public class CarModeNotificationListenerService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        NotificationListManager.getInstance().onListenerConnected(this);
    }

    @Override
    public void onListenerDisconnected() {
        NotificationListManager.getInstance().onListenerDisconnected();
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        NotificationListManager.getInstance().onNotificationPosted(getApplicationContext(), sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        NotificationListManager.getInstance().onNotificationRemoved(sbn);
    }
}
