/*
 * Turns a local GLYMPSE_EXPIRE_ALERT broadcast into a GlympseExpiredNotification and hands it to
 * the subclass through onGlympseExpired. getIntentFilter supplies the one action to listen for.
 * onReceive reads the Glympse id and the Glympse object from the broadcast extras, builds the
 * notification from them and passes it on.
 */
package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse.GlympseExpiredNotification;
import com.sec.android.automotive.drivelink.utils.Log;

public abstract class GlympseExpireAlertReceiver extends AbstractLocalBroadcastNotificationReceiver {
    public static final String TAG = GlympseExpireAlertReceiver.class.getSimpleName();

    public GlympseExpireAlertReceiver() {
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_EXPIRE_ALERT");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive()");
        String glympseId = intent.getStringExtra("lb_glympseId");
        DLGlympse dlGlympse = (DLGlympse) intent.getSerializableExtra("lb_glympseObject");
        // If either extra is absent, null goes into the notification, and the third argument is
        // always null here.
        GlympseExpiredNotification glympseExpiredNotification = new GlympseExpiredNotification(glympseId, dlGlympse, null);
        onGlympseExpired(glympseExpiredNotification);
    }

    public abstract void onGlympseExpired(final GlympseExpiredNotification glympseExpiredNotification);
}
