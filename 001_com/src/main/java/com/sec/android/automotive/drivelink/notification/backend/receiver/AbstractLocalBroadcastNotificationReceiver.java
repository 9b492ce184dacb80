package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * A notification source fed by the app's own local broadcasts matching getIntentFilter().
 */
public abstract class AbstractLocalBroadcastNotificationReceiver extends BroadcastReceiver implements INotificationReceiver {

    public abstract IntentFilter getIntentFilter();

    @Override
    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, getIntentFilter());
    }

    @Override
    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
