/*
 * Sorts each incoming IM notification into one of three places: the first-access blocked list, the
 * message blocked list or the notification queue. First-access blocking is checked first, so when
 * both blocks are on, the notification goes only to the first-access list and is not also kept in
 * the message list.
 */
package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.IMMessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.IMMessageBroadcastReceiver;

public class IMMessageBroadcastListener extends IMMessageBroadcastReceiver
{

    @Override
    public void onIMMessageChanged(IMMessageNotification notification)
    {
        // The notification is dereferenced in this log call, so a null argument throws here before
        // any routing happens.
        Log.d("[IMMessageBroadcastListener]",
                "onIMMessageChanged()" + notification.getAppName());

        if (BargeInViewManager.getInstance().getFirstAccessBlockingNotiBuilder().isMessageBlocked())
        {

            BargeInViewManager.getInstance().getBlockedFirstAccessNotifications().add(notification);

        }
        else
        {
            if (BargeInViewManager.getInstance().getMessageBlockNotificationBuilder()
                    .isMessageBlocked())
            {
                BargeInViewManager.getInstance().getBlockedMessageNotifications()
                        .add(notification);
            }
            else
            {
                // With a message already on top of the notification tree, the new one is queued
                // without a barge-in, as in the app notification listener.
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
    }
}
