package com.sec.android.automotive.drivelink.notification.backend.im;

import android.service.notification.StatusBarNotification;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses BBM notifications. The sub text names the group of a group message.
 */
class BbmManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[BbmManager]", "processBbmIM()");
        return processSubTextGroupMessage(sbn);
    }
}
