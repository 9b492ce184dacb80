/*
 * Forwards local broadcasts from the update service to CarmodeUpdateActivity.updateView, dropping
 * any broadcast without extras.
 */
package com.sec.android.automotive.drivelink.update.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class UpdateNotificationReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction; each activity creates its own receiver.
     */
    final CarmodeUpdateActivity activity;

    UpdateNotificationReceiver(CarmodeUpdateActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onReceive(Context context,
            Intent intent) {
        Log.d(this.activity.logTag,
                "mUpdateNotificationReceiver.onReceive() from Service");
        // updateView reads every value from the extras, so broadcasts without them are ignored.
        if ((intent == null)
                || (intent.getExtras() == null)) {
            return;
        }
        this.activity.updateView(intent);

    }
}
