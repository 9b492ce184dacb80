/*
 * A shared receiver that forwards every intent it receives to one BroadcastInterface observer.
 * When no observer is registered, it logs the intent and discards it.
 */
package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

public class FAWarningActivityBR extends BroadcastReceiver {
    /**
     * Member for storing observer of broadcast.
     */
    private BroadcastInterface mObserver;

    /**
     * Set by the first getInstance call and returned from then on, so all callers share this
     * instance's observer.
     */
    private static FAWarningActivityBR mInstance;

    public static FAWarningActivityBR getInstance() {
        if (mInstance == null) {
            // Checking again while holding the class lock keeps a waiting thread from building a
            // second instance over the first.
            synchronized (FAWarningActivityBR.class) {
                if (mInstance == null) {
                    mInstance = new FAWarningActivityBR();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mObserver != null) {
            Log.v("[FAWarningActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[FAWarningActivityBR]", "No Listener registered for broadcast");
        }
    }

    /**
     * registerBroadcast listener
     */
    public void registerBroadCastListener(BroadcastInterface observer) {
        Log.v("[FAWarningActivityBR]", "registerBroadCastListener");
        // Only one observer is held; registering another replaces it, and null disables
        // forwarding.
        mObserver = observer;
    }

    /**
     * Unregister broadcast listener
     */
    public void unregisterBroadCastListener() {
        Log.v("[FAWarningActivityBR]", "unregisterBroadCastListener");
        // Until a new observer is registered, broadcasts are only logged.
        mObserver = null;
    }
}
