/*
 * Base receiver that apps extend to get messages from the spp push channel. A registration-change
 * broadcast is checked against this app's spp app id and reported as a registration success or
 * failure. Every other action is treated as an incoming message and handed to PushMsgHandler with
 * callbacks into this receiver. Subclasses must implement messageReceived for general messages and
 * may override the marketing hooks.
 */
package com.samsung.android.sdk.smp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.smp.common.GlobalData;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.push.PushHelper;
import com.samsung.android.sdk.smp.push.PushMsgHandler;

public abstract class SmpSppReceiver extends BroadcastReceiver {
    private static final String TAG = SmpSppReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            SmpLog.e(TAG, "context is null");
            return;
        }

        if (intent == null) {
            SmpLog.e(TAG, "intent is null");
            return;
        }
        // All later work uses the application context, which the callback below also captures in
        // place of the receiver's context.
        final Context applicationContext = context.getApplicationContext();
        if ("com.sec.spp.RegistrationChangedAction".equals(intent.getAction())) {
            onPushRegResult(applicationContext, intent);
        } else {
            SmpLog.h(TAG, "message received");

            PushMsgHandler msgHandler = new PushMsgHandler();
            // The callback lets PushMsgHandler ask whether a marketing type may be shown and
            // report marketing or general messages; a general message forwards the original intent
            // to messageReceived.
            msgHandler.handleSPPMessage(applicationContext, intent.getExtras(), new PushMsgHandler.ISmpPushInterface() {
                @Override
                public boolean isMarketingDisplayEnabledImpl(String type) {
                    return SmpSppReceiver.this.isMarketingDisplayEnabled(type);
                }

                @Override
                public void marketingMessageReceivedImpl(String type, String mid) {
                    SmpSppReceiver.this.marketingMessageReceived(type, mid);
                }

                @Override
                public void generalMessageReceivedImpl() {
                    SmpSppReceiver.this.messageReceived(applicationContext, intent);
                }
            });
        }
    }

    public abstract void messageReceived(Context context, Intent intent);

    /**
     * By default every marketing type may be displayed; override to block some.
     */
    protected boolean isMarketingDisplayEnabled(String type) {
        return true;
    }

    /**
     * Does nothing by default; override to observe marketing messages by type and mid.
     */
    protected void marketingMessageReceived(String type, String mid) {
    }

    private void onPushRegResult(Context context, Intent intent) {
        String appId = GlobalData.getInstance().getSppAppId(context);
        String registeredAppId = intent.getStringExtra("appId");

        // A broadcast for another app id, or arriving when no local app id is stored, is ignored.
        if (appId != null && appId.equals(registeredAppId)) {
            // 0: registration ok, 1: registration failed
            int status = intent.getIntExtra("com.sec.spp.Status", 1);

            if (status == 0) {
                String regId = intent.getStringExtra("RegistrationID");
                PushHelper.handlePushRegistrationSuccess(context, "spp", regId);

            } else if (status == 1) {
                // A missing error code defaults to 1000 and is reported as text with an empty
                // message.
                int error = intent.getIntExtra("Error", 1000);
                PushHelper.handlePushRegistrationFail(context, "spp", "" + error, "");
            }
        }
    }
}
