package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class MessageSearchActivityBR.
 */
public class MessageSearchActivityBR extends BroadcastReceiver {
    
    /** The m instance. */
    private static MessageSearchActivityBR mInstance;
    
    /** The m observer. */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of MessageSearchActivityBR.
     *
     * @return single instance of MessageSearchActivityBR
     */
    public static MessageSearchActivityBR getInstance() {
        if (mInstance == null) {
            synchronized (MessageSearchActivityBR.class) {
                // Repeated under the class lock so threads that all saw null still end up sharing
                // one instance.
                if (mInstance == null) {
                    mInstance = new MessageSearchActivityBR();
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
        // Broadcasts that arrive while no observer is set are logged and lost; they are not
        // replayed on a later register.
        if (mObserver != null) {
            Log.v("[MessageSearchActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[MessageSearchActivityBR]",
                    "No Listener registered for broadcast");
        }
    }

    /**
     * Register broad cast listener.
     *
     * @param bi the listener to notify
     */
    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[MessageSearchActivityBR]", "registerBroadCastListener");
        // Only one observer is held: this replaces the previous one, and passing null has the same
        // effect as unregistering.
        mObserver = bi;
    }
    
    /**
     * Unregister broad cast listener.
     */
    public void unregisterBroadCastListener() {
        Log.v("[MessageSearchActivityBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
