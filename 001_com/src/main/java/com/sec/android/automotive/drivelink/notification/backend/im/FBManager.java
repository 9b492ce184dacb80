package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses Messenger notifications. A group message carries the conversation title, the title is its sender.
 */
class FBManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[FBManager]", "processFBIM()");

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

        String sender = strTitle;
        String groupName = null;
        String body = strMessage;
        CharSequence conversation = extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE);
        if (!TextUtils.isEmpty(conversation)) {
            groupName = conversation.toString();
        }
        boolean isGroup = groupName != null;
        String uniqueId = sbn.getTag() != null ? sbn.getTag() : Integer.toString(sbn.getId());
        ProcessedNotification processedNotification = new ProcessedNotification(sender,
                getSmartNotificationText(sbn.getPackageName(), sender, body), groupName, isGroup, uniqueId,
                sbn.getPackageName(), sender, String.valueOf(notification.when));
        setIcon(processedNotification, extras, sbn.getPackageName());
        return processedNotification;
    }
}
