/*
 * Forwards each RCS message notification to the same BargeInViewManager.queueMessageNotification
 * entry point that the plain message listener uses, so both kinds share one path.
 */
package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.RCSMessageBroadcastReceiver;

public class RCSMessageBroadcastListener extends RCSMessageBroadcastReceiver
{
    /*
     * (non-Javadoc)
     * @see
     * com.sec.android.automotive.drivelink.notification.backend.receiver.RCSMessageBroadcastReceiver
     * #onRCSMessageReceived(com.sec.android.automotive.drivelink.notification.backend.notificationdata.
     * bargein.message.MessageNotification)
     */
    @Override
    public void onRCSMessageReceived(final MessageNotification messageNotification)
    {
        Log.d("[RCSMessageBroadcastListener]",
                "onRCSMessageReceived()");
        // No checks run before the hand-over, and a null argument is passed on unchanged.
        BargeInViewManager.getInstance().queueMessageNotification(messageNotification);
    }
}
