package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class MusicManagerBR.
 */
public class MusicManagerBR extends BroadcastReceiver {

    /** The m instance. */
    private static MusicManagerBR mInstance;

    /** The m observer. */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of MusicManagerBR.
     *
     * @return single instance of MusicManagerBR
     */
    public static MusicManagerBR getInstance() {
        if (mInstance == null) {
            synchronized (MusicManagerBR.class) {
                // The inner check keeps a thread that waited for the lock from overwriting the
                // instance another thread created.
                if (mInstance == null) {
                    mInstance = new MusicManagerBR();
                }
            }
        }
        return mInstance;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no observer set is logged and discarded, never stored for later
        // delivery.
        if (mObserver != null) {
            Log.v("[MusicManagerBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[MusicManagerBR]", "No Listener registered for broadcast");
        }
    }

    /**
     * Register broad cast listener.
     *
     * @param bi the listener to notify
     */
    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[MusicManagerBR]", "registerBroadCastListener");
        // Replaces any earlier observer rather than adding to it; a null argument leaves no
        // listener at all.
        mObserver = bi;
    }

    /**
     * Unregister broad cast listener.
     */
    public void unregisterBroadCastListener() {
        Log.v("[MusicManagerBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
