/*
 * Shared receiver that hands each broadcast to one registered BroadcastInterface observer and logs
 * and drops broadcasts while none is set.
 */
package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

public class CarModeUpdateCheckBR extends BroadcastReceiver {
    /**
     * Member for storing observer of broadcast.
     */
    private BroadcastInterface mObserver;

    /**
     * One lazily created instance serves all callers, so they share one observer slot.
     */
    private static CarModeUpdateCheckBR mInstance;


    public static CarModeUpdateCheckBR getInstance() {
        if (mInstance == null) {
            // Rechecking after taking the class lock keeps a waiting thread from creating a second
            // instance.
            synchronized (CarModeUpdateCheckBR.class) {
                if (mInstance == null) {
                    mInstance = new CarModeUpdateCheckBR();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mObserver != null) {
            Log.v("[CarModeUpdateCheckBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[CarModeUpdateCheckBR]", "No Listener registered for broadcast");
        }
    }

    /**
     * registerBroadcast listener
     */
    public void registerBroadCastListener(BroadcastInterface observer) {
        Log.v("[CarModeUpdateCheckBR]", "registerBroadCastListener");
        // Replaces any earlier observer. This class has no unregister method, so passing null is
        // the only way to stop forwarding.
        mObserver = observer;
    }
}
