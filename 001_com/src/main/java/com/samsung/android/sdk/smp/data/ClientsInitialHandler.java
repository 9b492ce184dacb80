/*
 * Runs the first client upload. beforeRequest makes sure an SMP id exists: it uses the stored one,
 * or asks the server for one built from the app id and the device type and id. The base class
 * request() then sends the ClientsRequest. afterResponse stores the server's initsts and config
 * values. afterSuccess or afterError then broadcasts either init success or an init failure with
 * an error code and message.
 */
package com.samsung.android.sdk.smp.data;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.BroadcastUtil;
import com.samsung.android.sdk.smp.common.DeviceInfo;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.network.NetworkManager;
import com.samsung.android.sdk.smp.network.NetworkResult;

import org.json.JSONObject;

class ClientsInitialHandler extends ClientsRequestHandler {

    ClientsInitialHandler(Context context) {
        super(context);
    }

    /**
     * Returns true only when an app id exists and an SMP id is either already stored or has just
     * been obtained. Each false return is preceded by an init-failure broadcast, made here or
     * through afterError.
     */
    @Override
    boolean beforeRequest() {
        String appid = this.getAppId();
        if (TextUtils.isEmpty(appid)) {
            SmpLog.e(TAG, "request fail. appid null");
            BroadcastUtil.broadcastSmpInitFail(this.getContext(), "SMP_0401", "Internal error");
            return false;
        }

        // An SMP id loaded by the base constructor skips the id request, so the network call below
        // only happens while no id is stored.
        if (!TextUtils.isEmpty(this.getSmpId())) {
            return true;
        }

        DeviceInfo.DeviceID deviceID = DeviceInfo.getDeviceID(this.getContext());
        // Both parts go into the SmpIdRequest, so a missing type or id stops here without any
        // network call.
        if (TextUtils.isEmpty(deviceID.deviceType) || TextUtils.isEmpty(deviceID.deviceId)) {
            BroadcastUtil.broadcastSmpInitFail(
                    this.getContext(), "SMP_0102", "Fail to create smp id. Device Id is not available");
            return false;
        }

        SmpIdRequest smpIdRequest = new SmpIdRequest(appid, deviceID.deviceType, deviceID.deviceId);
        NetworkResult result = NetworkManager.request(this.getContext(), smpIdRequest, 30);
        if (result.isSuccess) {
            String smpID = this.parseSmpId(result.responseMsg);
            // parseSmpId gives null for malformed JSON or a missing "smpid" key. That, like an
            // empty id, becomes SMP_0502.
            if (TextUtils.isEmpty(smpID)) {
                BroadcastUtil.broadcastSmpInitFail(this.getContext(), "SMP_0502", "Invalid server response");
                return false;
            } else {
                // The id is stored in preferences for later runs and also in the handler field.
                // request() builds the ClientsRequest URL from getSmpId(), so without updateSmpId
                // the upload path would still carry the empty cached id.
                this.getPrefManager().setSmpID(smpID);
                this.updateSmpId(smpID);
                return true;
            }
        } else {
            // Routing through afterError gives a failed id request the same code mapping and
            // base-class usage fail counting as a failed upload.
            this.afterError(result.responseCode, result.responseMsg);
            return false;
        }
    }

    private String parseSmpId(String responseMsg) {
        try {
            JSONObject jsonResponse = new JSONObject(responseMsg);
            return jsonResponse.getString("smpid");

        } catch (Exception e) {
            SmpLog.e(TAG, "invalid server response. " + e.toString());
            return null;
        }
    }

    /**
     * "initsts" must be present as a long before config is saved. If it is missing, nothing is
     * stored and false is returned, so request() skips afterSuccess and keeps the pending records
     * for a later upload.
     */
    @Override
    boolean afterResponse(String responseMsg) {
        try {
            JSONObject jsonResponse = new JSONObject(responseMsg);

            // save initialization time
            long initsts = jsonResponse.getLong("initsts");
            this.getPrefManager().setSmpFristUploadTime(initsts);

            this.saveConfigData(responseMsg);

            return true;
        } catch (Exception e) {
            SmpLog.e(TAG, e.toString());
            BroadcastUtil.broadcastSmpInitFail(this.getContext(), "SMP_0502", "Invalid server response");
            return false;
        }
    }


    @Override
    void afterSuccess(ClientsRequest clientsRequest) {
        super.afterSuccess(clientsRequest);

        BroadcastUtil.broadcastSmpInitSuccess(this.getContext());
    }

    /**
     * Worked cases: request() reports a prepareData failure as 1008, which lands in the last
     * branch and broadcasts SMP_0401 "Internal error". A server 500 with body "x" becomes SMP_0501
     * "Internal server error - 500:x".
     */
    @Override
    void afterError(int responseCode, String responseMsg) {
        super.afterError(responseCode, responseMsg);

        String errorCode, errorMsg;
        // codes below 1000 are server responses, codes from 1000 on are internal results
        if (responseCode < 1000) {
            errorCode = "SMP_0501";
            errorMsg = "Internal server error - " + responseCode + ":" + responseMsg;
        } else if ( responseCode == 1010 ||
                responseCode == 1002 ||
                responseCode == 1003 ) {
            errorCode = "SMP_0301";
            errorMsg = "Network is not available";
        } else if (responseCode == 1015) {
            errorCode = "SMP_0502";
            errorMsg = "Invalid server response";
        } else {
            errorCode = "SMP_0401";
            errorMsg = "Internal error";
        }
        BroadcastUtil.broadcastSmpInitFail(this.getContext(), errorCode, errorMsg);
    }
}
