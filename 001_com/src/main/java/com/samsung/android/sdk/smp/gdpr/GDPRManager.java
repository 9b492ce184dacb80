/*
 * Handles GDPR requests for the app. handleGDPRMessage only pulls the requestId out of a pushed
 * message and dispatches a GDPR task. requestGetGDPR fetches a request from the server, and
 * onGetGDPRSuccess applies it, rewriting app filter data for RECTIFICATION or the stored opt-in
 * state and time for UNSUBSCRIBE. After applying, requestPostGDPR reports the request back. Both
 * network calls build their URLs from the stored app id and smp id.
 */
package com.samsung.android.sdk.smp.gdpr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.GlobalData;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;
import com.samsung.android.sdk.smp.network.NetworkManager;
import com.samsung.android.sdk.smp.network.NetworkResult;
import com.samsung.android.sdk.smp.storage.PrefManager;
import com.samsung.android.sdk.smp.task.STask;
import com.samsung.android.sdk.smp.task.STaskDispatcher;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDPRManager {

    private static final String TAG = "GDPRManager";

    public static void handleGDPRMessage(Context context, JSONObject jsonObject) {
        String requestId;
        try {
            // The message must hold a userdata object with a requestId string; if either is
            // missing, the JSONException is logged and no task is dispatched.
            requestId = jsonObject.getJSONObject("userdata").getString("requestId");

            Bundle extras = new Bundle();
            extras.putString("requestId", requestId);
            STaskDispatcher.dispatchOnService(context,
                    new STask(STask.CommonAction.GDPR, extras));

        } catch (JSONException e) {
            SmpLog.e(TAG, "Fail to handle GDPR:invalid message. " + e.toString());
        }
    }

    public static void requestGetGDPR(Context context, String requestId) {

        String appId = GlobalData.getInstance().getAppId(context);
        // Both ids go into the request URL, so an empty app id or smp id ends the call with no
        // network request; the guid is passed as read, even if empty.
        if (TextUtils.isEmpty(appId)) {
            SmpLog.e(TAG, "Fail to get GDPR:appid null");
            return;
        }

        PrefManager prefManager = new PrefManager(context);
        String smpId = prefManager.getSmpID();
        if (TextUtils.isEmpty(smpId)) {
            SmpLog.e(TAG, "Fail to get GDPR:smpid null");
            return;
        }
        String guid = prefManager.getUID();

        GetGDPRRequest request = new GetGDPRRequest(appId, requestId, smpId, guid);
        NetworkResult result = NetworkManager.request(context, request, 60);

        if (result.isSuccess) {
            SmpLog.d(TAG, "Get GDPR success");
            onGetGDPRSuccess(context, requestId, result.responseMsg);
        } else {
            SmpLog.e(TAG, "Fail to handle GDPR request. error code:" + result.responseCode +
                    ", error msg:" + result.responseMsg);
        }
    }

    private static void onGetGDPRSuccess(Context context, String requestId, String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);

            String status = jsonObject.getString("status");
            // A COMPLETED status returns before gdprRequestType is read, so a finished request is
            // neither applied again nor posted again; any other status falls through.
            switch (status) {
                case "COMPLETED":
                    SmpLog.w(TAG, "Stop GDPR request. status:" + status);
                    return;
                default:
                    break;
            }

            String gdprRequestType = jsonObject.getString("gdprRequestType");
            // An unknown request type matches no case, so nothing is applied and no post is sent.
            switch (gdprRequestType) {
                case "RECTIFICATION":
                    if (rectification(context, jsonObject)) {
                        // Posted only if the filter data was stored; when setAppFilterData returns
                        // false, the server is not told the request was handled.
                        requestPostGDPR(context, requestId);
                    }
                    break;
                case "UNSUBSCRIBE":
                    unsubscribe(context, jsonObject);
                    // Posted whenever unsubscribe returns; a missing optin or optinsts field
                    // throws first and skips the post.
                    requestPostGDPR(context, requestId);
                    break;
            }

        } catch (JSONException e) {
            SmpLog.e(TAG, "Fail to get GDPR request. " + e.toString());
        }
    }

    private static void unsubscribe(Context context, JSONObject gdprData) throws JSONException {

        // Both fields are read before any preference is written, so a response missing either one
        // leaves the stored opt-in state untouched.
        boolean optIn = gdprData.getBoolean("optin");
        long optInTime = gdprData.getLong("optinsts");

        PrefManager pref = new PrefManager(context);
        pref.setOptIn(optIn);
        pref.setOptInTime(optInTime);
        SmpLog.h(TAG, "Apply the GDPR. optin:" + optIn + ", time:" + optInTime);
    }

    private static boolean rectification(Context context, JSONObject gdprData) throws JSONException {

        Bundle bundle = new Bundle();
        // modifiedFilter is read as a string holding a JSON array, not as an array field. Only the
        // first key returned for each object is used, with its value taken as a string; e.g. the
        // string [{"age":"20"},{"sex":"m"}] yields a bundle with age=20 and sex=m.
        JSONArray modifiedFilter = new JSONArray(gdprData.getString("modifiedFilter"));
        for (int i = 0; i < modifiedFilter.length(); ++i) {
            JSONObject filterObj = modifiedFilter.getJSONObject(i);

            Iterator filterKeys = filterObj.keys();
            if (filterKeys.hasNext()) {
                String key = (String) filterKeys.next();
                String value = filterObj.getString(key);
                bundle.putString(key, value);
            }
        }

        return DataManager.setAppFilterData(context, bundle);
    }

    private static void requestPostGDPR(Context context, String requestId) {

        String appId = GlobalData.getInstance().getAppId(context);
        if (TextUtils.isEmpty(appId)) {
            SmpLog.e(TAG, "Fail to post GDPR:appid null");
            return;
        }

        PrefManager prefManager = new PrefManager(context);
        String smpId = prefManager.getSmpID();
        if (TextUtils.isEmpty(smpId)) {
            SmpLog.e(TAG, "Fail to post GDPR:smpid null");
            return;
        }
        String guid = prefManager.getUID();

        PostGDPRRequest request = new PostGDPRRequest(appId, requestId, smpId, guid);
        NetworkResult result = NetworkManager.request(context, request, 60);

        if (result.isSuccess) {
            SmpLog.d(TAG, "Post GDPR Success");
        } else {
            SmpLog.e(TAG, "Fail to post GDPR request. error code:" + result.responseCode +
                    ", error msg:" + result.responseMsg);
        }
    }
}
