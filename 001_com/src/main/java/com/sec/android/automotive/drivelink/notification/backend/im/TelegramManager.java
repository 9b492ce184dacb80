package com.sec.android.automotive.drivelink.notification.backend.im;

import android.service.notification.StatusBarNotification;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses Telegram notifications. In a group the title is the group and the text reads "Sender: message".
 */
class TelegramManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[TelegramManager]", "processTelegramIM()");

        String[] titleAndText = getTitleAndText(sbn);
        if (titleAndText == null) {
            return null;
        }
        String strTitle = titleAndText[0];
        String strMessage = titleAndText[1];

        String sender = strTitle;
        String groupName = null;
        String body = strMessage;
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
