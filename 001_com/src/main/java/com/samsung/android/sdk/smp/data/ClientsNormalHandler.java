package com.samsung.android.sdk.smp.data;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.feedback.FeedbackManager;
import com.samsung.android.sdk.smp.storage.PrefManager;

/**
 * Handler for uploads after init. It needs a stored smp id and schedules its own retries on
 * failure.
 */
class ClientsNormalHandler extends ClientsRequestHandler {

    ClientsNormalHandler(Context context) {
        super(context);
    }

    @Override
    boolean beforeRequest() {
        if (TextUtils.isEmpty(this.getAppId())) {
            SmpLog.e(TAG, "request fail. appid null");
            return false;
        }

        if (TextUtils.isEmpty(this.getPrefManager().getSmpID())) {
            SmpLog.e(TAG, "request fail. smpid null");
            return false;
        }

        return true;
    }

    @Override
    boolean afterResponse(String responseMsg) {
        this.saveConfigData(responseMsg);
        return true;
    }

    @Override
    void afterError(int responseCode, String responseMsg) {
        super.afterError(responseCode, responseMsg);

        PrefManager prefManager = this.getPrefManager();
        // The fail count persists across attempts and is reset to 0 only in afterSuccess.
        int failCount = prefManager.getUploadFailCount() + 1;
        prefManager.setUploadFailCount(failCount);

        SmpLog.w(TAG, "response code : " + responseCode + ", msg : " + responseMsg);

        // Check If Error is Bad Request
        if (responseCode >= 400 && responseCode < 500) {
            return;
        }

        if (FeedbackManager.hasFeedbacksToSend(this.getContext())) {
            // if is marketing feedback, schedule alarm to be executed 1 to 7 hours later,
            // the delay growing by 1 hour with each consecutive failure and cycling every 7 failures
            int continuousFailCount = (failCount - 1);
            long defaultPeriod = 3600000L;
            // With failCount 1 the delay is 1 hour, with 7 it is 7 hours, and with 8 it is back to
            // 1 hour.
            long time = System.currentTimeMillis() + (defaultPeriod * ((continuousFailCount % 7) + 1));
            DataManager.setUploadClientsAlarm(this.getContext(), time);
        } else if (failCount <= 3) {
            // if is usage data, schedule alarm to be executed for 3 minutes later
            // if fail, retry up to 3 times, each 3 minutes later
            long time = 180000L + System.currentTimeMillis();
            DataManager.setUploadClientsAlarm(this.getContext(), time);
        }
    }
}
