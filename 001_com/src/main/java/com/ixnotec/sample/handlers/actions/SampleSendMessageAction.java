package com.ixnotec.sample.handlers.actions;

import android.telephony.SmsManager;
import android.util.Log;

import com.belviren.core.internal.dialogmanager.DMAction;

import java.util.ArrayList;

/**
 * Sends a text message to one address through the SMS manager, split into parts when long.
 */
public class SampleSendMessageAction extends DMAction {
    private static final String TAG = SampleSendMessageAction.class.getSimpleName();

    private String address;
    private String message;

    public SampleSendMessageAction address(String address) {
        this.address = address;
        return this;
    }

    public SampleSendMessageAction message(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void execute() {
        if (address == null || address.trim().length() == 0 || message == null) {
            getListener().actionFail("No address or message.");
            return;
        }
        try {
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(message);
            smsManager.sendMultipartTextMessage(address, null, parts, null, null);
            Log.d(TAG, "message sent in " + parts.size() + " part(s)");
            getListener().actionSuccess();
        } catch (RuntimeException e) {
            Log.e(TAG, "sending failed: " + e.getMessage());
            getListener().actionFail(e.getMessage());
        }
    }
}
