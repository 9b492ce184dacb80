package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class MusicSearchActivityBR.
 */
public class MusicSearchActivityBR extends BroadcastReceiver {
    
    /** The m instance. */
    private static MusicSearchActivityBR mInstance;
    
    /** The m observer. */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of MusicSearchActivityBR.
     *
     * @return single instance of MusicSearchActivityBR
     */
    public static MusicSearchActivityBR getInstance() {
        if (mInstance == null) {
            synchronized (MusicSearchActivityBR.class) {
                // Checked again while holding the class lock so a thread that blocked here does
                // not build a second instance.
                if (mInstance == null) {
                    mInstance = new MusicSearchActivityBR();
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
        // No observer means the broadcast is logged and dropped; a listener registered afterwards
        // does not receive it.
        if (mObserver != null) {
            Log.v("[MusicSearchActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[MusicSearchActivityBR]",
                    "No Listener registered for broadcast");
        }
    }

    /**
     * Register broad cast listener.
     *
     * @param bi the listener to notify
     */
    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[MusicSearchActivityBR]", "registerBroadCastListener");
        // Keeps a single observer, overwriting the previous one; passing null is the same as
        // calling unregister.
        mObserver = bi;
    }
    
    /**
     * Unregister broad cast listener.
     */
    public void unregisterBroadCastListener() {
        Log.v("[MusicSearchActivityBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
