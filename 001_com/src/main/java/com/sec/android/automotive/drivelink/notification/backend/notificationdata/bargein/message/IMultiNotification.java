package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

/**
 * A notification that groups several notifications of one kind into one card.
 */
public interface IMultiNotification {

    int getNotificationCount();

    void addNotification(ANotification notification);

    void removeNotification(ANotification notification);
}
