package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import com.samsung.sophie.smartnotilib.AnalyzedNotification;
import com.samsung.sophie.smartnotilib.SmartNotification;
import com.samsung.sophie.smartnotilib.SmartNotificationException;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Base for per-app parsers. ProcessNotification returns null to drop a notification.
 */
abstract class NotificationManager {

    abstract ProcessedNotification ProcessNotification(StatusBarNotification sbn);

    /**
     * Returns the highlighted text from the smart notification library. If that library throws
     * SmartNotificationException, the original message is returned unchanged.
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

    protected void printMessengerLog(String sender, String message,
                        String tag, int id, String msgFrom) {
        Log.d(msgFrom, "TITLE: " + sender);
        Log.d(msgFrom, "TEXT: " + message);
        Log.d(msgFrom, "TAG: " + tag);
        Log.d(msgFrom, "ID: " + id);
    }

    /**
     * Sets the large icon only from a Bitmap, or from an Icon of TYPE_BITMAP. Any other kind
     * leaves no large icon and logs its class. A missing icon is silent.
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
            if (icon.getType() == Icon.TYPE_BITMAP) {
                // A TYPE_BITMAP icon loads as a BitmapDrawable, so the cast yields its bitmap.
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
}
