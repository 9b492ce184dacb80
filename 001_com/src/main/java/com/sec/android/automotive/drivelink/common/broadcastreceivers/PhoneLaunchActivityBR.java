package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class PhoneLaunchActivityBR.
 */
public class PhoneLaunchActivityBR extends BroadcastReceiver {
    
    /** The m instance. */
    private static PhoneLaunchActivityBR mInstance;
    
    /** The m observer. */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of PhoneLaunchActivityBR.
     *
     * @return single instance of PhoneLaunchActivityBR
     */
    public static PhoneLaunchActivityBR getInstance() {
        if (mInstance == null) {
            synchronized (PhoneLaunchActivityBR.class) {
                // The second check inside the lock means a thread that waited here reuses the
                // instance just created instead of making another.
                if (mInstance == null) {
                    mInstance = new PhoneLaunchActivityBR();
                }
            }
        }
        return mInstance;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts received with no observer set are only logged; nothing is queued for a later
        // listener.
        if (mObserver != null) {
            Log.v("[PhoneLaunchActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[PhoneLaunchActivityBR]",
                    "No Listener registered for broadcast");
        }
    }

    /**
     * Register broad cast listener.
     *
     * @param bi the listener to notify
     */
    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[PhoneLaunchActivityBR]", "registerBroadCastListener");
        // Overwrites any earlier observer, so only the last one registered is notified; null acts
        // like unregistering.
        mObserver = bi;
    }
    
    /**
     * Unregister broad cast listener.
     */
    public void unregisterBroadCastListener() {
        Log.v("[PhoneLaunchActivityBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
