package com.samsung.android.sdk.smp.task;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.smp.common.SmpInterfaceImpl;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;
import com.samsung.android.sdk.smp.gdpr.GDPRManager;
import com.samsung.android.sdk.smp.marketing.MarketingManager;
import com.samsung.android.sdk.smp.push.ack.AckManager;

/**
 * Does the work of a task, on the thread that runs it.
 */
public class STaskHandler {
    private static final String TAG = STaskHandler.class.getSimpleName();

    public static void handle(Context context, STask task) {
        if (task == null) {
            SmpLog.w(TAG, "no task");
            return;
        }
        SmpLog.d(TAG, "handle " + task.getKey());
        Bundle extras = task.getExtras();

        if (task instanceof SMarketingTask) {
            MarketingManager.handleMarketingTask(context, (SMarketingTask) task);
            return;
        }

        switch ((STask.CommonAction) task.getAction()) {
            case INITIALIZE:
                SmpInterfaceImpl.init(context);
                break;
            case UPLOAD_CLIENTS:
                DataManager.uploadClients(context);
                break;
            case SEND_ACK:
                AckManager.sendAck(context);
                break;
            case GDPR:
                if (extras != null) {
                    GDPRManager.requestGetGDPR(context, extras.getString("requestId"));
                }
                break;
            case RECEIVE_MARKETING_MESSAGE:
                if (extras != null) {
                    MarketingManager.handleMarketingMessage(context, extras.getString("appdata"));
                }
                break;
            case HANDLE_INCOMP_MARKETING_REQUESTS:
                MarketingManager.handleIncompletedMarketings(context);
                break;
            case HANDLE_APP_UPDATE_EVENT:
                // The app version is part of the client data.
                DataManager.triggerUploadClientsNow(context);
                break;
            case HANDLE_BOOT_COMPLETED_EVENT:
                // Alarms do not survive a reboot: uploads and shown messages are set up again.
                DataManager.setUploadClientsAlarmForInit(context);
                MarketingManager.redisplayMarketing(context);
                break;
            default:
                break;
        }
    }
}
