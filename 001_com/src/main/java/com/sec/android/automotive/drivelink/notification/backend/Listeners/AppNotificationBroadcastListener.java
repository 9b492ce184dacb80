/*
 * Handles app notifications by dropping them when messages are blocked, and otherwise queuing them
 * with or without a barge-in depending on what is on top.
 */
package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.AppMessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.AppNotificationBroadcastReceiver;

public class AppNotificationBroadcastListener extends AppNotificationBroadcastReceiver
{

    @Override
    public void onAppNotificationReceived(final AppMessageNotification notification)
    {
        Log.i("[AppNotificationBroadcastListener]",
                "onAppNotificationReceived()");
        // Unlike the IM listener, a blocked app notification is not kept in any blocked list; the
        // method simply returns.
        if (BargeInViewManager.getInstance().getFirstAccessBlockingNotiBuilder().isMessageBlocked())
        {
            return;
        }

        if (BargeInViewManager.getInstance().getMessageBlockNotificationBuilder().isMessageBlocked())
        {
            return;
        }
        // When a message is already on top of the notification tree, the new one is only queued;
        // otherwise it is queued and a barge-in is sent.
        if (BargeInViewManager.getInstance().getmNotiTree().isMessageOnTop())
        {
            // queue notification
            BargeInViewManager.getInstance().queueNotification(notification);
        }
        else
        {
            BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(notification);
        }
    }
}
