package com.sec.android.automotive.drivelink.settings.backend.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * Told of each broadcast HomeAppsCacheInstallBroadcastReceiver receives.
 */
public interface IBroadcastReceiverObserver {

    void onBroadcastReceived(Context context, Intent intent);
}
