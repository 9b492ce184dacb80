/*
 * Hands every received broadcast, with its context and intent, to the one listener registered on a
 * lazily created shared instance; with no listener, the broadcast is only logged and dropped.
 * Registering again replaces the earlier listener, and unregistering clears it, so later
 * broadcasts are ignored.
 */
package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

public class MessageReaderActivityBR extends BroadcastReceiver {

    private static MessageReaderActivityBR mInstance = null;
    private BroadcastInterface mObserver;

    public static MessageReaderActivityBR getInstance() {

        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (mInstance == null) {

            synchronized (MessageReaderActivityBR.class) {
                if (mInstance == null) {
                    mInstance = new MessageReaderActivityBR();
                }
            }
        }

        return mInstance;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (mObserver != null) {
            Log.v("[MessageReaderActivityBR]", "onBroadcastReceived");
            mObserver.onBroadcastReceived(context, intent);
        } else {
            Log.v("[MessageReaderActivityBR]", "No Listener registered for broadcast");
        }
    }

    public void registerBroadCastListener(BroadcastInterface broadCastListener) {
        Log.v("[MessageReaderActivityBR]", "registerBroadCastListener");
        mObserver = broadCastListener;
    }

    public void unregisterBroadCastListener() {
        Log.v("[MessageReaderActivityBR]", "unregisterBroadCastListener");
        mObserver = null;
    }

}
