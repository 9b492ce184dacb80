/*
 * Firebase messaging service built on the SMP SDK's SmpFcmService. General messages and token
 * changes are only logged, with an extra line when the message carries data. Marketing messages
 * are logged and then handed to the base class for handling.
 */
package com.sec.android.automotive.drivelink.smp;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.sdk.smp.SmpFcmService;

public class CarmodeSmpFcmService extends SmpFcmService {
    private static final String TAG = CarmodeSmpFcmService.class.getSimpleName();

    @Override
    public void messageReceived(RemoteMessage message) {
        Log.d(TAG, "messageReceived");
        if (message.getData().size() > 0) {
            Log.d(TAG, "fcm message received");
        }
    }

    @Override
    protected void marketingMessageReceived(String messageId, String messageData) {
        Log.d(TAG, "marketingMessageReceived");

        super.marketingMessageReceived(messageId, messageData);
    }

    @Override
    public void onTokenChanged(String token) {
        Log.d(TAG, "fcm token is changed");
    }
}
