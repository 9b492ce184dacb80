package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class VoiceEngineBR.
 */
public class VoiceEngineBR extends BroadcastReceiver {

    /** The m instance. */
    private static VoiceEngineBR mInstance;

    /** The m observer. */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of VoiceEngineBR.
     *
     * @return single instance of VoiceEngineBR
     */
    public static VoiceEngineBR getInstance() {
        if (mInstance == null) {
            synchronized (VoiceEngineBR.class) {
                // Repeated under the class lock so a thread that waited here does not replace the
                // instance already created.
                if (mInstance == null) {
                    mInstance = new VoiceEngineBR();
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
        // Broadcasts with no observer set are logged and then lost, not queued for later delivery.
        if (mObserver != null) {
            Log.v("[VoiceEngineBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[VoiceEngineBR]", "No Listener registered for broadcast");
        }
    }

    /**
     * Register broad cast listener.
     *
     * @param bi the listener to notify
     */
    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[VoiceEngineBR]", "registerBroadCastListener");
        // Keeps one observer only: this replaces the previous one, and null leaves no listener.
        mObserver = bi;
    }

    /**
     * Unregister broad cast listener.
     */
    public void unregisterBroadCastListener() {
        Log.v("[VoiceEngineBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
