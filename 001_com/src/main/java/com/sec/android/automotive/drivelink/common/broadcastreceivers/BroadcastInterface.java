package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import android.content.Context;
import android.content.Intent;

/**
 * The single callback the receivers in this package forward to, with the original context and
 * intent.
 */
public interface BroadcastInterface {

    /**
     * Called when a broadcast is received.
     */
    public void onBroadcastReceived(Context context, Intent intent);

}
