/*
 * Builds a card for every notification from its package and never returns null. A missing title or
 * text becomes an empty string, and the title serves as both sender and title. The card's key
 * joins the tag and the id.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.sec.android.automotive.drivelink.utils.Log;

class ViberManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[ViberManager]", "processVibeIM()");

        Bundle extras = sbn.getNotification().extras;

        // The Title is the Sender name
        CharSequence title = extras.getCharSequence("android.title");
        CharSequence text = extras.getCharSequence("android.text");
        CharSequence subText = extras.getCharSequence("android.subText");

        String strSender = title != null? title.toString() : "";
        String strMessage = text != null? text.toString() : "";

        printMessengerLog(strSender, strMessage, sbn.getTag(), sbn.getId(), sbn.getPackageName());

        String strTag = sbn.getTag();
        // The tag, when present, prefixes the id, e.g. tag "msg" with id 3 gives "msg3"; without a
        // tag the key is "3".
        String uniqueId = Integer.toString(sbn.getId());
        if(strTag!=null) {
            uniqueId = strTag+uniqueId;
        }
        ProcessedNotification processedNotification = new ProcessedNotification(strSender, getSmartNotificationText(sbn.getPackageName(), strSender, strMessage), null, false, uniqueId,
                sbn.getPackageName(), strSender, String.valueOf(sbn.getNotification().when));
        // Attaches the large icon if it is a Bitmap or a bitmap-type Icon.
        setIcon(processedNotification, extras, sbn.getPackageName());
        return processedNotification;
    }
}
