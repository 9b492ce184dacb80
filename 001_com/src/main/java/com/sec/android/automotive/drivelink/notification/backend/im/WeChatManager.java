package com.sec.android.automotive.drivelink.notification.backend.im;

import android.service.notification.StatusBarNotification;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses WeChat notifications. A group message reads "Sender: message" under the group title, a count like "[2]" before it is dropped.
 */
class WeChatManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[WeChatManager]", "processWeChatIM()");

        String[] titleAndText = getTitleAndText(sbn);
        if (titleAndText == null) {
            return null;
        }
        String strTitle = titleAndText[0];
        String strMessage = titleAndText[1];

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
        String uniqueId = sbn.getTag() != null ? sbn.getTag() : Integer.toString(sbn.getId());
        return getProcessedNotification(sbn, sender, body, groupName, uniqueId);
    }
}
