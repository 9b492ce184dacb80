package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses BBM notifications. The sub text names the group of a group message.
 */
class BbmManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[BbmManager]", "processBbmIM()");

        Notification notification = sbn.getNotification();
        // A group summary only repeats the messages of its children.
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return null;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence("android.title");
        CharSequence text = extras.getCharSequence("android.text");
        CharSequence subText = extras.getCharSequence("android.subText");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            return null;
        }
        String strTitle = title.toString();
        String strMessage = text.toString();
        printMessengerLog(strTitle, strMessage, sbn.getTag(), sbn.getId(), sbn.getPackageName());

        String groupName = TextUtils.isEmpty(subText) ? null : subText.toString();
        boolean isGroup = groupName != null;
        String uniqueId = Integer.toString(sbn.getId());
        if (sbn.getTag() != null) {
            uniqueId = sbn.getTag() + uniqueId;
        }
        ProcessedNotification processedNotification = new ProcessedNotification(strTitle,
                getSmartNotificationText(sbn.getPackageName(), strTitle, strMessage), groupName, isGroup, uniqueId,
                sbn.getPackageName(), strTitle, String.valueOf(notification.when));
        setIcon(processedNotification, extras, sbn.getPackageName());
        return processedNotification;
    }
}
