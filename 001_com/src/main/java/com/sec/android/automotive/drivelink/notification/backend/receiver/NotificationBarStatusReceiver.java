package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.NotificationBarNotification;

/**
 * Told when the barge-in notification bar becomes busy (a notification barges in) and free again
 * (BargeInViewManager.sendBargeInChangedNotification).
 */
public abstract class NotificationBarStatusReceiver extends AbstractLocalBroadcastNotificationReceiver {

    public static final String ACTION_BARGE_IN_BAR_STATUS = "NotificationBargeInBarStatus";
    public static final String EXTRA_BAR_BUSY = "bar_busy";

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION_BARGE_IN_BAR_STATUS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationBarNotification notification = new NotificationBarNotification(System.currentTimeMillis());
        if (intent.getBooleanExtra(EXTRA_BAR_BUSY, false)) {
            onNotificationBargeInBarBusy(notification);
        } else {
            onNotificationBargeInBarFree(notification);
        }
    }

    public abstract void onNotificationBargeInBarBusy(NotificationBarNotification notification);

    public abstract void onNotificationBargeInBarFree(NotificationBarNotification notification);
}
