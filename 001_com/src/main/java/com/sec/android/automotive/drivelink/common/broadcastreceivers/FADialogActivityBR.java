/*
 * One shared receiver that relays each intent to the single BroadcastInterface observer registered
 * with it. With none registered, it logs the broadcast and drops it.
 */
package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

public class FADialogActivityBR extends BroadcastReceiver {
    /**
     * Member for storing observer of broadcast.
     */
    private BroadcastInterface mObserver;

    /**
     * Made on the first getInstance call and reused afterwards, so every registration targets one
     * observer field.
     */
    private static FADialogActivityBR mInstance;

    public static FADialogActivityBR getInstance() {
        if (mInstance == null) {
            // A thread that blocked on the class lock sees the instance made by the thread before
            // it through this second check and does not create another.
            synchronized (FADialogActivityBR.class) {
                if (mInstance == null) {
                    mInstance = new FADialogActivityBR();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mObserver != null) {
            Log.v("[FADialogActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[FADialogActivityBR]", "No Listener registered for broadcast");
        }
    }

    /**
     * registerBroadcast listener
     */
    public void registerBroadCastListener(BroadcastInterface observer) {
        Log.v("[FADialogActivityBR]", "registerBroadCastListener");
        // Keeps only one observer: a new call replaces the old one, and null stops forwarding.
        mObserver = observer;
    }

    /**
     * Unregister broadcast listener
     */
    public void unregisterBroadCastListener() {
        Log.v("[FADialogActivityBR]", "unregisterBroadCastListener");
        // From here on, broadcasts are only logged.
        mObserver = null;
    }
}
