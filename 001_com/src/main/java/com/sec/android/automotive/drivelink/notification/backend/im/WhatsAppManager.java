package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parses WhatsApp notifications. A group message has the title "Group: Sender" or carries the conversation title; messages are keyed by the chat tag.
 */
class WhatsAppManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[WhatsAppManager]", "processWhatsAppIM()");

        String[] titleAndText = getTitleAndText(sbn);
        if (titleAndText == null) {
            return null;
        }
        String strTitle = titleAndText[0];
        String strMessage = titleAndText[1];

        CharSequence conversation = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE);
        String groupName = null;
        String sender = strTitle;
        int separator = strTitle.indexOf(": ");
        if (!TextUtils.isEmpty(conversation)) {
            groupName = conversation.toString();
            if (separator > 0) {
                sender = strTitle.substring(separator + 2);
            }
        } else if (separator > 0) {
            groupName = strTitle.substring(0, separator);
            sender = strTitle.substring(separator + 2);
        }
        String uniqueId = sbn.getTag() != null ? sbn.getTag() : Integer.toString(sbn.getId());
        return getProcessedNotification(sbn, sender, strMessage, groupName, uniqueId);
    }
}
