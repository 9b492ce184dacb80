/*
 * Shared broadcast receiver that hands each received intent to one registered BroadcastInterface
 * listener. getInstance lazily creates the single instance, registerBroadCastListener sets the
 * listener, and unregisterBroadCastListener clears it; while no listener is set, onReceive only
 * logs.
 */
package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

public class LocationSearchActivityBR extends BroadcastReceiver {
    private static LocationSearchActivityBR mInstance;
    /**
     * Holds at most one listener; registering again replaces the previous one instead of adding to
     * it.
     */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of LocationSearchActivityBR.
     *
     * @return single instance of LocationSearchActivityBR
     */
    public static LocationSearchActivityBR getInstance() {
        if (mInstance == null) {
            synchronized (LocationSearchActivityBR.class) {
                // Checked again under the class lock because another thread may have created the
                // instance after the first check.
                if (mInstance == null) {
                    mInstance = new LocationSearchActivityBR();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null before any registration or after unregistering, so the broadcast is dropped after
        // the log line.
        if (mObserver != null) {
            Log.v("[LocationSearchActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[LocationSearchActivityBR]",
                    "No Listener registered for broadcast");
        }
    }

    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[LocationSearchActivityBR]", "registerBroadCastListener");
        mObserver = bi;
    }

    public void unregisterBroadCastListener() {
        Log.v("[LocationSearchActivityBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
