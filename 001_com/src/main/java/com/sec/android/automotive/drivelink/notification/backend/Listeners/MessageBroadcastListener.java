/*
 * Passes every received message notification straight to
 * BargeInViewManager.queueMessageNotification. Unlike the IM and app listeners, it runs no
 * blocking, setup or null checks of its own.
 */
package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.MessageFilterBroadcastReceiver;

public class MessageBroadcastListener extends MessageFilterBroadcastReceiver
{

    /*
     * (non-Javadoc)
     * @see
     * com.sec.android.automotive.drivelink.notification.backend.receiver.MessageFilterBroadcastReceiver
     * #onMessageReceived(com.sec.android.automotive.drivelink.notification.backend.notificationdata.
     * bargein.message.MessageNotification)
     */
    @Override
    public void onMessageReceived(final MessageNotification messageNotification)
    {
        Log.i("[MessageBroadcastListener]",
                "onMessageChanged()");
        // The notification is handed over exactly as received, null included.
        BargeInViewManager.getInstance().queueMessageNotification(messageNotification);
    }
}
