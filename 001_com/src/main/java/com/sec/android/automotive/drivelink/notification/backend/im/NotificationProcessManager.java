/*
 * Lazily created process-wide singleton that hands each notification to the handler chosen for its
 * package and returns that handler's card. A null result means either that the factory declined
 * the package (do-not-disturb on, or the app disabled) or that the handler dropped the
 * notification.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import android.service.notification.StatusBarNotification;

public class NotificationProcessManager {

    private static NotificationProcessManager mNotificationProcessManager = null;

    public static NotificationProcessManager getInstance() {
        if(mNotificationProcessManager == null) {
            synchronized (NotificationProcessManager.class) {
                if(mNotificationProcessManager == null) {
                    mNotificationProcessManager = new NotificationProcessManager();
                }
            }
        }
        return mNotificationProcessManager;
    }

    public ProcessedNotification processNotification(StatusBarNotification sbn) {
        NotificationManager notificationManager = NotificationFactory.getNotificationManager(sbn.getPackageName());
        if(notificationManager!=null) {
            return notificationManager.ProcessNotification(sbn);
        } else {
            return null;
        }
    }

}
