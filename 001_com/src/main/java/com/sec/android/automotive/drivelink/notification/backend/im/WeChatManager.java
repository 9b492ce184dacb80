package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses WeChat notifications. A group message reads "Sender: message" under the group title, a count like "[2]" before it is dropped.
 */
class WeChatManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[WeChatManager]", "processWeChatIM()");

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
        // An unread count such as "[2]" comes before the text.
        if (body.startsWith("[") && body.indexOf("]") > 0) {
            body = body.substring(body.indexOf("]") + 1);
        }
        int separator = body.indexOf(": ");
        if (separator > 0) {
            groupName = strTitle;
            sender = body.substring(0, separator);
            body = body.substring(separator + 2);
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
