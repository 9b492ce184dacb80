package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class MessageComposerActivityBR.
 */
public class MessageComposerActivityBR extends BroadcastReceiver {
    
    /** The m instance. */
    private static MessageComposerActivityBR mInstance;
    
    /** The m observer. */
    private BroadcastInterface mObserver;

    /**
     * Gets the single instance of MessageComposerActivityBR.
     *
     * @return single instance of MessageComposerActivityBR
     */
    public static MessageComposerActivityBR getInstance() {
        if (mInstance == null) {
            synchronized (MessageComposerActivityBR.class) {
                // Checked again inside the lock so a thread that blocked here reuses the instance
                // created meanwhile instead of making a second one.
                if (mInstance == null) {
                    mInstance = new MessageComposerActivityBR();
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
        // With no observer registered the broadcast is only logged and then dropped; nothing is
        // queued for a listener that registers later.
        if (mObserver != null) {
            Log.v("[MessageComposerActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[MessageComposerActivityBR]",
                    "No Listener registered for broadcast");
        }
    }

    /**
     * Register broad cast listener.
     *
     * @param bi the listener to notify
     */
    public void registerBroadCastListener(BroadcastInterface bi) {
        Log.v("[MessageComposerActivityBR]", "registerBroadCastListener");
        // Overwrites any earlier observer, so only the latest listener is called; null behaves
        // like unregistering.
        mObserver = bi;
    }
    
    /**
     * Unregister broad cast listener.
     */
    public void unregisterBroadCastListener() {
        Log.v("[MessageComposerActivityBR]", "unregisterBroadCastListener");
        mObserver = null;
    }
}
