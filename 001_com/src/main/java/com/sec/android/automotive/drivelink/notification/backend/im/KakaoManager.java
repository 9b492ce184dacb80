package com.sec.android.automotive.drivelink.notification.backend.im;

import android.service.notification.StatusBarNotification;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses KakaoTalk notifications. The sub text names the chat room of a group message.
 */
class KakaoManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[KakaoManager]", "processKakaoIM()");
        return processSubTextGroupMessage(sbn);
    }
}
