/*
 * Holds the upload flow shared by the initial and normal client handlers. request() builds a
 * ClientsRequest from the cached app id and SMP id and fills it. It sends the request only when
 * data changed, the active period since the last completed upload has passed, or the device is a
 * test device. Subclasses decide through afterResponse whether a successful response counts. On
 * success the fail count resets, the completion time is saved, sent feedback and usage records are
 * deleted, and the sent basic and app filter data become the next comparison baseline. On failure
 * afterError ages the stored usage records.
 */
package com.samsung.android.sdk.smp.data;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.GlobalData;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.feedback.FeedbackManager;
import com.samsung.android.sdk.smp.network.NetworkManager;
import com.samsung.android.sdk.smp.network.NetworkResult;
import com.samsung.android.sdk.smp.storage.PrefManager;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ClientsRequestHandler {
    static final String TAG = ClientsRequestHandler.class.getSimpleName();

    private Context context;
    private PrefManager prefManager;
    private String appid, smpid;

    /**
     * The app id and SMP id are read once here. A later id reaches request() only through
     * updateSmpId.
     */
    ClientsRequestHandler(Context context) {
        this.context = context;
        this.prefManager = new PrefManager(context);
        this.appid = GlobalData.getInstance().getAppId(context);
        this.smpid = this.prefManager.getSmpID();
    }

    abstract boolean beforeRequest();

    abstract boolean afterResponse(String responseMsg);

    Context getContext() {
        return this.context;
    }

    PrefManager getPrefManager() {
        return this.prefManager;
    }

    String getSmpId() {
        return this.smpid;
    }

    String getAppId() {
        return this.appid;
    }

    void updateSmpId(String smpid) {
        this.smpid = smpid;
    }

    /**
     * If upload is not due, the method returns silently: no error, no success, and the fail count
     * is unchanged. A prepareData failure is reported as 1008, in the internal range handled by
     * subclass afterError.
     */
    void request() {
        ClientsRequest request = new ClientsRequest(this.getContext(), this.getAppId(), this.getSmpId());
        try {
            request.prepareData();
        } catch (InternalException.InvalidDataException e) {
            this.afterError(1008, null);
            return;
        }

        if (this.isRequestAvailableNow(request)) {
            NetworkResult result = NetworkManager.request(this.getContext(), request, 30);
            if (result.isSuccess) {
                // When afterResponse rejects the response, afterSuccess is skipped, so the pending
                // records stay and are sent again next time.
                if (this.afterResponse(result.responseMsg)) {
                    this.afterSuccess(request);
                }
            } else {
                this.afterError(result.responseCode, result.responseMsg);
            }
        }
    }

    /**
     * If data changed, return true
     * else if active period is expired, return true
     * else if this app is for test, return true
     * otherwise return false
     *
     */
    private boolean isRequestAvailableNow(ClientsRequest request) {
        if (request.hasDataChanged()) {
            SmpLog.d(TAG, "UPLOAD_CLIENTS available : data changed");
            return true;
        }

        long lastUploadComplete = this.getPrefManager().getLastUploadCompleteTime();
        // activeperiod is stored in minutes. For example, 1440 gives 86,400,000 ms, so an
        // unchanged, non-test upload waits until a full day after the last completed one.
        long activePeriodMilliSeconds = this.getPrefManager().getActivePeriod() * 60L * 1000L;
        long currentTime = System.currentTimeMillis();
        if (currentTime > lastUploadComplete + activePeriodMilliSeconds) {
            SmpLog.d(TAG, "UPLOAD_CLIENTS available : active period");
            return true;
        } else if (request.hasTestData()) {
            SmpLog.d(TAG, "UPLOAD_CLIENTS available : test device");
            return true;
        } else {
            // The remaining time is logged in whole minutes, truncated by integer division.
            long timeToNext = (lastUploadComplete + activePeriodMilliSeconds) - System.currentTimeMillis();
            SmpLog.d(TAG, "data not changed. next active period will be after " + (timeToNext/(60*1000)) + " minutes");
            return false;
        }
    }

    /**
     * Only request() calls this, after afterResponse accepted the response. Subclasses call super
     * first and then add their own steps.
     */
    void afterSuccess(ClientsRequest request) {
        // initialize retry count
        this.getPrefManager().setUploadFailCount(0);
        // save upload completed time
        this.getPrefManager().setLastUploadCompleteTime(System.currentTimeMillis());
        // clear sent data
        this.clearSentData(request);
        // save sent basic/app filter data
        this.saveSentData(request);
    }

    /**
     * Subclasses call this first, so every failure except 1002 ages stored usage records. That
     * includes 1008 from prepareData.
     */
    void afterError(int responseCode, String responseMsg) {
        // count the failure for stored app start & session data unless the network is not connected
        if (responseCode != 1002) {
            UsageManager.handleUploadFail(this.getContext());
        }
    }

    /**
     * An empty or non-JSON response is ignored, and each config key is optional. A JSONException
     * partway through, such as a wrong value type, keeps the settings saved before it and skips
     * the rest.
     */
    void saveConfigData(String responseMsg) {
        if (TextUtils.isEmpty(responseMsg)) {
            return;
        }

        try {
            JSONObject jsonResponse = new JSONObject(responseMsg);
            if (jsonResponse.has("config")) {
                JSONObject jsonSessionData = jsonResponse.getJSONObject("config");
                // save session option
                if (jsonSessionData.has("session")) {
                    boolean session = jsonSessionData.getBoolean("session");
                    this.getPrefManager().setActivityTrackingEnabled(session);
                }

                // save upload period
                if (jsonSessionData.has("uploadperiod")) {
                    long uploadPeriod = jsonSessionData.getLong("uploadperiod");
                    this.getPrefManager().setUploadPeriod(uploadPeriod);
                }

                // save active period
                if (jsonSessionData.has("activeperiod")) {
                    long activePeriod = jsonSessionData.getLong("activeperiod");
                    this.getPrefManager().setActivePeriod(activePeriod);
                }

                // save config version
                if (jsonSessionData.has("version")) {
                    int confv = jsonSessionData.getInt("version");
                    this.getPrefManager().setConfigVersion(confv);

                }
            }
        } catch (JSONException e) {
            SmpLog.e(TAG, e.toString());
        }
    }

    /**
     * The request's marketing array decides which feedback is deleted. App-start and session
     * records are all deleted.
     */
    private void clearSentData(ClientsRequest clientsRequest) {
        if (clientsRequest != null) {
            // delete marketing feedback data
            FeedbackManager.deleteFeedbacks(this.getContext(), clientsRequest.getMarketingData());

            // delete app usage data
            UsageManager.clearAppUsage(this.getContext());
        }
    }

    /**
     * The saved strings become the baseline for hasDataChanged. A null part leaves the previous
     * baseline in place.
     */
    private void saveSentData(ClientsRequest clientsRequest) {
        // save basic & app filter data
        if (clientsRequest.getBasicData() != null) {
            this.getPrefManager().setPrevBasicData(clientsRequest.getBasicData().toString());
        }
        if (clientsRequest.getAppFilterData() != null) {
            this.getPrefManager().setPrevAppFilterData(clientsRequest.getAppFilterData().toString());
        }
    }

}
