/*
 * Base class for the per-messenger handlers, each of which turns a status bar notification into a
 * ProcessedNotification card or returns null to drop it. The shared helpers form one path. Title
 * and text are extracted and logged, with group summaries skipped. A card is then built with the
 * message highlighted by the smart-notification analyzer, and the large icon is attached last.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.samsung.sophie.smartnotilib.AnalyzedNotification;
import com.samsung.sophie.smartnotilib.SmartNotification;
import com.samsung.sophie.smartnotilib.SmartNotificationException;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

abstract class NotificationManager {

    /**
     * Returns the card for one notification, or null when the handler drops it.
     */
    abstract ProcessedNotification ProcessNotification(StatusBarNotification sbn);

    /**
     * Returns the analyzer's highlighted message; if analysis throws SmartNotificationException,
     * the exception is logged and the original message is returned unchanged.
     */
    protected String getSmartNotificationText(String mPackageName, String mSender, String mMessage) {
        String highlightedMessage = mMessage;
        try {
            AnalyzedNotification analyzedNotification =
                    SmartNotification.getInstance().analyzeNotification(mPackageName, mSender, mMessage);
            highlightedMessage = analyzedNotification.getHighlightedMessage();
            Log.d("[NotificationManager]", "[sophie] HighlitedMessage : "+analyzedNotification.getHighlightedMessage());
            Log.d("[NotificationManager]", "[sophie] Level : "+analyzedNotification.getLevel());
            Log.d("[NotificationManager]", "[sophie] Type : "+analyzedNotification.getType());

        } catch (SmartNotificationException e) {
            DLApplication.exceptionLogger("[NotificationManager]", e);
        }
        return highlightedMessage;
    }

    /**
     * Debug-logs the four values, using the package name passed by callers as the log tag.
     */
    protected void printMessengerLog(String sender, String message,
                        String tag, int id, String msgFrom) {
        Log.d(msgFrom, "TITLE: " + sender);
        Log.d(msgFrom, "TEXT: " + message);
        Log.d(msgFrom, "TAG: " + tag);
        Log.d(msgFrom, "ID: " + id);
    }

    /**
     * Attaches the large icon when it is a Bitmap, or an Icon of bitmap type loaded through the
     * application context; any other non-null kind is only logged, and the card keeps no icon.
     */
    protected void setIcon(ProcessedNotification processedNotification, Bundle extras, String msgFrom) {
        boolean done = false;
        Parcelable iconObj = extras.getParcelable(Notification.EXTRA_LARGE_ICON);
        if (iconObj instanceof Bitmap) {
            done = true;
            Bitmap icon = (Bitmap) iconObj;
            processedNotification.setLargeIcon(icon);
        } else if (iconObj instanceof Icon && iconObj != null) {
            Icon icon = (Icon) iconObj;
            // Only bitmap-backed icons are handled here, because the loaded drawable is cast to
            // BitmapDrawable.
            if (icon.getType() == Icon.TYPE_BITMAP) {
                Drawable drawable = icon.loadDrawable(DLApplication.getInstance().getApplicationContext());
                BitmapDrawable bitDw = ((BitmapDrawable) drawable);
                processedNotification.setLargeIcon(bitDw.getBitmap());
                done = true;
            }
        }
        if (iconObj != null && !done) {
            Log.i(msgFrom, "Problem setting Large icon of type: " + iconObj.getClass().getSimpleName());
        }

    }

    /**
     * The title and text of a messenger notification, logged. Null for a group summary, which only
     * repeats the messages of its children, and when the title or the text is empty.
     */
    protected String[] getTitleAndText(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return null;
        }
        CharSequence title = notification.extras.getCharSequence("android.title");
        CharSequence text = notification.extras.getCharSequence("android.text");
        // isEmpty also treats a missing key, which yields null, as empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            return null;
        }
        printMessengerLog(title.toString(), text.toString(), sbn.getTag(), sbn.getId(), sbn.getPackageName());
        return new String[] {title.toString(), text.toString()};
    }

    /**
     * The card of one message; a message with a group name is a group message.
     */
    protected ProcessedNotification getProcessedNotification(StatusBarNotification sbn, String sender,
            String message, String groupName, String uniqueId) {
        // The sender is passed twice, and the post time `when` becomes a decimal string, e.g. when
        // = 1500 gives "1500"; isGroup is derived from whether a group name was given.
        ProcessedNotification processedNotification = new ProcessedNotification(sender,
                getSmartNotificationText(sbn.getPackageName(), sender, message), groupName, groupName != null, uniqueId,
                sbn.getPackageName(), sender, String.valueOf(sbn.getNotification().when));
        setIcon(processedNotification, sbn.getNotification().extras, sbn.getPackageName());
        return processedNotification;
    }

    /**
     * A message of a messenger whose sub text names the group of a group message; the title is the
     * sender, and the tag (if any) and id key the message.
     */
    protected ProcessedNotification processSubTextGroupMessage(StatusBarNotification sbn) {
        String[] titleAndText = getTitleAndText(sbn);
        if (titleAndText == null) {
            return null;
        }
        CharSequence subText = sbn.getNotification().extras.getCharSequence("android.subText");
        // An empty or missing sub text yields a null group name, which makes isGroup false.
        String groupName = TextUtils.isEmpty(subText) ? null : subText.toString();
        String uniqueId = Integer.toString(sbn.getId());
        // The tag is prefixed to the id so that notifications sharing an id under different tags
        // get distinct keys, e.g. tag "chat" and id 7 give "chat7".
        if (sbn.getTag() != null) {
            uniqueId = sbn.getTag() + uniqueId;
        }
        return getProcessedNotification(sbn, titleAndText[0], titleAndText[1], groupName, uniqueId);
    }
}
