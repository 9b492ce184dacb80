package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class SettingsManagerBR.
 */
public class SettingsManagerBR extends BroadcastReceiver {
    
    /** The m instance. */
    private static SettingsManagerBR mInstance;
    
    /** The m observer. */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of SettingsManagerBR.
     *
     * @return single instance of SettingsManagerBR
     */
    public static SettingsManagerBR getInstance() {
        if (mInstance == null) {
            synchronized (SettingsManagerBR.class) {
                // The inner check stops a thread that waited on the lock from replacing the
                // instance just created.
                if (mInstance == null) {
                    mInstance = new SettingsManagerBR();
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
        // A broadcast arriving with no observer is logged and discarded, not saved for a later
        // register.
        if (mObserver != null) {
            Log.v("[SettingsManagerBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[SettingsManagerBR]",
                    "No Listener registered for broadcast");
        }
    }

    /**
     * Register broad cast listener.
     *
     * @param bi the listener to notify
     */
    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[SettingsManagerBR]", "registerBroadCastListener");
        // Holds only one observer, so this overwrites the previous one; null behaves like
        // unregistering.
        mObserver = bi;
    }
    
    /**
     * Unregister broad cast listener.
     */
    public void unregisterBroadCastListener() {
        Log.v("[SettingsManagerBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
