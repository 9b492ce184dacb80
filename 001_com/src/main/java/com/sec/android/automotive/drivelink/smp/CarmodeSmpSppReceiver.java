/*
 * Receiver built on the SMP SDK's SmpSppReceiver. General SPP messages are only logged. Marketing
 * messages are logged and then passed to the base implementation for handling.
 */
package com.sec.android.automotive.drivelink.smp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.sdk.smp.SmpSppReceiver;

public class CarmodeSmpSppReceiver extends SmpSppReceiver {
    private static final String TAG = CarmodeSmpSppReceiver.class.getSimpleName();

    @Override
    public void messageReceived(Context context, Intent intent) {
        Log.d(TAG, "spp message received");
    }

    @Override
    protected void marketingMessageReceived(String messageId, String messageData) {
        Log.d(TAG, "marketingMessageReceived");

        super.marketingMessageReceived(messageId, messageData);
    }
}
