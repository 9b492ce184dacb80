package com.sec.android.automotive.drivelink.notification.backend.im;

import android.service.notification.StatusBarNotification;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses QQ notifications. The sub text names the group of a group message.
 */
class QQManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[QQManager]", "processQQIM()");
        return processSubTextGroupMessage(sbn);
    }
}
