/*
 * Builds a card for a notification from any package without a dedicated handler. The title is used
 * as sender and title, the highlighted text as message, and the post time as a decimal string. The
 * card has no group, unique id or icon.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.sec.android.automotive.drivelink.utils.Log;

public class AppsManager extends NotificationManager {

    @Override
    ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[AppsManager]", "processing thirdParty Notification!");

        Bundle extras = sbn.getNotification().extras;
        // A missing title or text defaults to an empty string, so this handler never returns null.
        CharSequence title = extras.getCharSequence("android.title", "");
        CharSequence text = extras.getCharSequence("android.text", "");
        String sender = title.toString();

        return new ProcessedNotification(sender, getSmartNotificationText(sbn.getPackageName(), sender, text.toString()), null, false, null,
                sbn.getPackageName(), title.toString(), String.valueOf(sbn.getNotification().when));
    }
}
