package com.sec.android.automotive.drivelink.notification.backend.im;

import android.service.notification.StatusBarNotification;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses Skype notifications. The sub text names the conversation of a group message.
 */
class SkypeManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[SkypeManager]", "processSkypeIM()");
        return processSubTextGroupMessage(sbn);
    }
}
