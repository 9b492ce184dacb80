/*
 * Abstract receiver that forwards each broadcast to one observer and leaves logging to its
 * subclasses. Unlike the singleton receivers beside it, each subclass instance keeps its own
 * observer slot.
 */
package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    /**
     * Member for storing observer of broadcast.
     */
    private BroadcastInterface mObserver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mObserver != null) {
            verboseLog("onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            // With no observer set, the broadcast is dropped after this log call.
            verboseLog("No Listener registered for broadcast");
        }
    }

    /**
     * registerBroadcast listener
     */
    public void registerBroadCastListener(BroadcastInterface observer) {
        verboseLog("registerBroadCastListener");
        // Only one observer is kept: a second call replaces the first, and null behaves like
        // unregistering.
        mObserver = observer;
    }

    /**
     * Unregister broadcast listener
     */
    public void unregisterBroadCastListener() {
        verboseLog("unregisterBroadCastListener");
        mObserver = null;
    }

    /**
     * verbose log method
     */
    protected abstract void verboseLog(String log);
}
