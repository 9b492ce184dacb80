package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * A notification source fed by system broadcasts matching getIntentFilter().
 */
public abstract class AbstractBroadcastNotificationReceiver extends BroadcastReceiver implements INotificationReceiver {

    public abstract IntentFilter getIntentFilter();

    @Override
    public void register(Context context) {
        context.registerReceiver(this, getIntentFilter());
    }

    @Override
    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
