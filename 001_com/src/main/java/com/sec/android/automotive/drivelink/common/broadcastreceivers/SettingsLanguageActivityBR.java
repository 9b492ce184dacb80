package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class SettingsLanguageActivityBR.
 */
public class SettingsLanguageActivityBR extends BroadcastReceiver {

    /** The m instance. */
    private static SettingsLanguageActivityBR mInstance;

    /** The m observer. */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of SettingsLanguageActivityBR.
     *
     * @return single instance of SettingsLanguageActivityBR
     */
    public static SettingsLanguageActivityBR getInstance() {
        if (mInstance == null) {
            synchronized (SettingsLanguageActivityBR.class) {
                // Repeated inside the lock so a thread that waited here reuses the new instance
                // rather than building a second one.
                if (mInstance == null) {
                    mInstance = new SettingsLanguageActivityBR();
                }
            }
        }
        return mInstance;
    }

    /*
    * (non-Javadoc)
    * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
    * android.content.Intent)
    */
    @Override
    public void onReceive(Context context, Intent intent) {
        // If no observer is registered the broadcast is only logged and then lost; nothing is kept
        // for a listener added later.
        if (mObserver != null) {
            Log.v("[SettingsLanguageActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[SettingsLanguageActivityBR]",
                    "No Listener registered for broadcast");
        }
    }

    /**
     * Register broad cast listener.
     *
     * @param bi the listener to notify
     */
    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[SettingsLanguageActivityBR]", "registerBroadCastListener");
        // Replaces the previous observer instead of adding one; passing null leaves broadcasts
        // with no listener.
        mObserver = bi;
    }

    /**
     * Unregister broad cast listener.
     */
    public void unregisterBroadCastListener() {
        Log.v("[SettingsLanguageActivityBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
