/*
 * A single shared broadcast receiver that passes every intent it gets to one registered
 * BroadcastInterface observer. When no observer is set, it logs the broadcast and drops it.
 */
package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

public class BaseActivityBR extends BroadcastReceiver {
    /**
     * Member for storing observer of broadcast.
     */
    private BroadcastInterface mObserver;
    /**
     * Created lazily by getInstance; every caller gets this one object, so they all share the same
     * observer slot.
     */
    private static BaseActivityBR mInstance;

    public static BaseActivityBR getInstance() {
        if (mInstance == null) {
            // The recheck under the class lock means a thread that waited for the lock reuses the
            // instance another thread just made.
            synchronized (BaseActivityBR.class) {
                if (mInstance == null) {
                    mInstance = new BaseActivityBR();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mObserver != null) {
            Log.v("[BaseActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[BaseActivityBR]", "No Listener registered for broadcast");
        }
    }

    /**
     * registerBroadcast listener
     */
    public void registerBroadCastListener(BroadcastInterface observer) {
        Log.v("[BaseActivityBR]", "registerBroadCastListener");
        // Replaces any earlier observer, since only one is kept; passing null has the same effect
        // as unregistering.
        mObserver = observer;
    }

    /**
     * Unregister broadcast listener
     */
    public void unregisterBroadCastListener() {
        Log.v("[BaseActivityBR]", "unregisterBroadCastListener");
        // From now on, onReceive only logs incoming broadcasts until an observer is registered
        // again.
        mObserver = null;
    }
}
