/*
 * Narrows the Glympse message receiver to shared-journey events. Each active Glympse reply is
 * wrapped with its message into a GlympseSharedNotification under the Glympse id and passed to
 * onGlympseShareReceived.
 */
package com.sec.android.automotive.drivelink.notification.backend.receiver;

import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse.GlympseSharedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.utils.Log;

public abstract class GlympseShareReceiver extends GlympseMessageBroadCastReceiver {
    public static final String TAG = GlympseShareReceiver.class.getSimpleName();

    @Override
    public void onMessageReceived(MessageNotification mMessage) {
        Log.d(TAG,"onMessageReceived");
    }

    @Override
    public void onGlympseMessageReceived(final DLGlympse dlGlympse, final MessageNotification messageNotification) {
        Log.i(TAG,"onGlympseMessageReceived()");

        GlympseSharedNotification notification = new GlympseSharedNotification(
                dlGlympse.getGlympseId(), dlGlympse, messageNotification);
        onGlympseShareReceived(notification);
    }

    public abstract void onGlympseShareReceived(final GlympseSharedNotification notification);

}
