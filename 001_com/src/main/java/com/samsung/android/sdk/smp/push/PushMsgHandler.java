/*
 * Processes incoming push messages from FCM or SPP and queues a delivery acknowledgement. Each
 * entry point extracts a request ID and payload, then sends SDK payloads to handleSmpMessage and
 * all other messages to generalMessageReceivedImpl. It then checks mNeedToSendAck, which
 * handleSmpMessage sets according to the message type. Sending an ack stores it through AckManager
 * and dispatches a SEND_ACK task at once. handleSmpMessage and sendMessageAck both return early
 * unless initialization and push registration have completed.
 */
package com.samsung.android.sdk.smp.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.SmpInterfaceImpl;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.gdpr.GDPRManager;
import com.samsung.android.sdk.smp.push.ack.AckManager;
import com.samsung.android.sdk.smp.task.STask;
import com.samsung.android.sdk.smp.task.STaskDispatcher;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PushMsgHandler {

    private final static String TAG = PushMsgHandler.class.getSimpleName();

    /**
     * Written during handling and read right after by the entry point. When handleSmpMessage
     * returns early or catches an exception, the value left by the previous message on this
     * instance decides whether an ack is sent.
     */
    private boolean mNeedToSendAck = true;

    /**
     * Callbacks into the host app: a general-message hook, a marketing hook that gets the raw
     * payload and its "extra" string, and a check that decides whether a marketing message is
     * shown.
     */
    public interface ISmpPushInterface {
        void generalMessageReceivedImpl();
        void marketingMessageReceivedImpl(String data, String extra);
        boolean isMarketingDisplayEnabledImpl(String extra);
    }

    public void handleFcmMessage(Context context, Map<String, String> data, ISmpPushInterface smpPushInterface) {
        String requestId;
        String appData = null;

        if (data == null) {
            requestId = getRequestId("fcm", null);
        } else {
            // The "ppmt" key marks a payload for this SDK. When it is missing, or data is null,
            // the message goes to the general callback.
            appData = data.get("ppmt");
            requestId = getRequestId("fcm", data.get("smp-requestID"));
        }

        if (appData != null) {
            handleSmpMessage(context, appData, smpPushInterface);
        } else {
            smpPushInterface.generalMessageReceivedImpl();

            mNeedToSendAck = true;
        }

        if (mNeedToSendAck) {
            sendMessageAck(context, "fcm", requestId);
        }
    }

    public void handleSPPMessage(Context context, Bundle bundle, ISmpPushInterface smpPushInterface) {
        String requestId;

        if (bundle == null) {
            requestId = getRequestId("spp", null);
        } else {
            requestId = getRequestId("spp", bundle.getString("notificationId"));
            // SPP marks SDK messages with msg "ppmt" and carries the payload in "appData". A null
            // bundle skips handling entirely and only sends an ack with "no-requestid".
            if ("ppmt".equals(bundle.getString("msg"))) {
                handleSmpMessage(context, bundle.getString("appData"), smpPushInterface);
            } else {
                smpPushInterface.generalMessageReceivedImpl();

                mNeedToSendAck = true;
            }
        }

        if (mNeedToSendAck) {
            sendMessageAck(context, "spp", requestId);
        }
    }

    private void handleSmpMessage(Context context, String appdata, ISmpPushInterface smpPushInterface) {
        // Before initialization and registration, nothing is parsed and mNeedToSendAck is left
        // unchanged.
        if (!SmpInterfaceImpl.checkInitCalledNPushRegSuccess(context)) {
            SmpLog.h(TAG, "message received but initialize is not done");
            return;
        }

        try {
            JSONObject jsonData = new JSONObject(appdata);
            // getString throws when "type" is absent, and that lands in the catch below, as does
            // unparsable JSON.
            String type = jsonData.getString("type");

            switch (type) {
                case "test":
                case "passive":
                case "marketing":
                {
                    String extra = jsonData.optString("extra", null);
                    // The marketing callback runs whether or not display is enabled; only the
                    // RECEIVE_MARKETING_MESSAGE task depends on the check.
                    if (smpPushInterface.isMarketingDisplayEnabledImpl(extra)) {
                        Bundle extraData = new Bundle();
                        extraData.putString("appdata", appdata);
                        STaskDispatcher.dispatchOnService(context, new STask(
                                STask.CommonAction.RECEIVE_MARKETING_MESSAGE, extraData));
                    } else {
                        SmpLog.h(TAG, "display : disabled");
                    }
                    smpPushInterface.marketingMessageReceivedImpl(appdata, extra);
                    // Marketing-style types clear the flag, so no receipt ack is queued here,
                    // while GDPR and unknown types set it.
                    mNeedToSendAck = false;
                }
                break;

                case "system_gdpr":
                {
                    GDPRManager.handleGDPRMessage(context, jsonData);
                    mNeedToSendAck = true;
                }
                break;

                default:
                    mNeedToSendAck = true;
                    break;
            }

        } catch (Exception e) {
            SmpLog.e(TAG, "Invalid message. " + e.toString());
        }
    }

    private String getRequestId(String ptype, String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return "no-requestid";
        }

        // The anchored pattern keeps an "smp-<alnum>-<digits>" prefix and drops any suffix, e.g.
        // "smp-ab12-345_x" becomes "smp-ab12-345". Both inner parts may be empty, so "smp--" also
        // matches.
        Pattern pattern = Pattern.compile("^(smp)-[a-zA-Z0-9]*-[0-9]*");
        Matcher matcher = pattern.matcher(requestId);

        if (matcher.find()) {
            return requestId.substring(0, matcher.end());
        }

        // Otherwise an SPP ID loses everything from its last '@', e.g. "n1@host" becomes "n1". FCM
        // IDs that fail the pattern are returned unchanged.
        if ("spp".equals(ptype) && requestId.contains("@")) {
            return requestId.substring(0, requestId.lastIndexOf('@'));
        }
        return requestId;
    }

    private void sendMessageAck(Context context, String pushType, String rId) {
        SmpLog.d(TAG, "message received [rid:" + rId + "]");

        if (!SmpInterfaceImpl.checkInitCalledNPushRegSuccess(context)) {
            SmpLog.h(TAG, "message received but initialize is not done");
            return;
        }

        AckManager.saveAck(context, rId, pushType);
        STask task = new STask(STask.CommonAction.SEND_ACK, null);
        // Any pending SEND_ACK alarm is cancelled before the task is dispatched immediately, so
        // sending does not wait for a scheduled time.
        STaskDispatcher.cancelDispatchAlarm(context.getApplicationContext(), task);
        STaskDispatcher.dispatchOnService(context.getApplicationContext(), task);
    }
}
