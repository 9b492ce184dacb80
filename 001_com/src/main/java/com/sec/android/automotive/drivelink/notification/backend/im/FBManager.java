package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.Notification;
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

        String[] titleAndText = getTitleAndText(sbn);
        if (titleAndText == null) {
            return null;
        }
        String strTitle = titleAndText[0];
        String strMessage = titleAndText[1];

        String sender = strTitle;
        String groupName = null;
        String body = strMessage;
        CharSequence conversation = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE);
        if (!TextUtils.isEmpty(conversation)) {
            groupName = conversation.toString();
        }
        String uniqueId = sbn.getTag() != null ? sbn.getTag() : Integer.toString(sbn.getId());
        return getProcessedNotification(sbn, sender, body, groupName, uniqueId);
    }
}
