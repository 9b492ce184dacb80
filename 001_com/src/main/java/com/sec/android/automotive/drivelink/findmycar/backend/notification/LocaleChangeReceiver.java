/*
 * Receives broadcasts, ignores a null intent, and compares the intent's action with the system
 * locale-changed action.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            }
        }
    }
}
