/*
 * Accepts a notification from its package only when several conditions all hold: it carries
 * wearable extensions with at least one action, has no sub text, has a title and text, has a
 * non-negative id and has no tag. Anything else yields null. An accepted notification becomes a
 * card keyed by the id alone, with highlighted text and the large icon attached.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class LineManager extends NotificationManager {

    @Override
    public ProcessedNotification ProcessNotification(StatusBarNotification sbn) {
        Log.d("[LineManager]", "processLineIM()");

        Bundle extras = sbn.getNotification().extras;
        Bundle wearableExtras = extras.getBundle("android.wearable.EXTENSIONS");
        if (wearableExtras != null) {
            Log.d("[LineManager]", "wearableExtras is not null");
            // If building the extender or reading its actions throws, the exception is only logged
            // and processing continues as if actions were present.
            try{
                Notification.WearableExtender wearableExtender = new Notification.WearableExtender(sbn.getNotification());
                List<Notification.Action> actions = wearableExtender.getActions();
                if(actions==null || actions.size()==0) {
                    return null;
                }
            } catch(Exception e) {
                Log.d("[LineManager]","WearableExtender: Runtime Exception occurred:=" + e);
            }

        } else {
            Log.d("[LineManager]", "processLineIM() wearable extras is null");
            return null;
        }

        CharSequence title = extras.getCharSequence("android.title");
        CharSequence text = extras.getCharSequence("android.text");
        CharSequence subText = extras.getCharSequence("android.subText");

        // groupChat is true when the sub text is absent or empty; only those notifications
        // continue, and any with sub text return null.
        boolean groupChat = TextUtils.isEmpty(subText);
        if(!groupChat) {
            Log.d("[LineManager]", "processLineIM() extraSubtext is null/empty");
            return null;
        }
        if (title == null || text == null) {
            return null;
        }
        String sender = title.toString();
        String message = text.toString();
        printMessengerLog(sender, message, sbn.getTag(), sbn.getId(), sbn.getPackageName());

        // A negative id or any tag drops the notification, so the id alone keys the card, e.g. id
        // 12 gives the unique id "12".
        if(sbn.getId()<0 || sbn.getTag()!=null) {
            return null;
        }
        String uniqueID = Integer.toString(sbn.getId());
        ProcessedNotification processedNotification = new ProcessedNotification(sender, getSmartNotificationText(sbn.getPackageName(), sender, message), null, false, uniqueID,
                sbn.getPackageName(), title.toString(), String.valueOf(sbn.getNotification().when));
        setIcon(processedNotification, extras, sbn.getPackageName());
        return processedNotification;
    }

}
