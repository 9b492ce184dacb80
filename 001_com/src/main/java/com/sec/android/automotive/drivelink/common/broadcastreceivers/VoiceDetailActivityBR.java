package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class VoiceDetailActivityBR.
 */
public class VoiceDetailActivityBR extends BroadcastReceiver {
    
    /** The m instance. */
    private static VoiceDetailActivityBR mInstance;
    
    /** The m observer. */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of VoiceDetailActivityBR.
     *
     * @return single instance of VoiceDetailActivityBR
     */
    public static VoiceDetailActivityBR getInstance() {
        if (mInstance == null) {
            synchronized (VoiceDetailActivityBR.class) {
                // A second check inside the class lock lets a thread that blocked here reuse the
                // instance created meanwhile.
                if (mInstance == null) {
                    mInstance = new VoiceDetailActivityBR();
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
        // Without an observer the broadcast is logged and dropped; a listener that registers
        // afterwards never sees it.
        if (mObserver != null) {
            Log.v("[VoiceDetailActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[VoiceDetailActivityBR]",
                    "No Listener registered for broadcast");
        }
    }

    /**
     * Register broad cast listener.
     *
     * @param bi the listener to notify
     */
    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[VoiceDetailActivityBR]", "registerBroadCastListener");
        // Overwrites any earlier observer, so only the latest one is called; passing null is the
        // same as unregistering.
        mObserver = bi;
    }
    
    /**
     * Unregister broad cast listener.
     */
    public void unregisterBroadCastListener() {
        Log.v("[VoiceDetailActivityBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
