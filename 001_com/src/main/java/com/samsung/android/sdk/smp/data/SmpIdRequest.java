package com.samsung.android.sdk.smp.data;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.network.NetworkJSonRequest;
import com.samsung.android.sdk.smp.network.NetworkParameter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the smp id of this device: POST base/<appId>/clients with the device id and
 * its type. The answer carries "smpid".
 */
class SmpIdRequest extends NetworkJSonRequest {
    private static final String TAG = SmpIdRequest.class.getSimpleName();

    private final String mAppId;
    private final String mDeviceType;
    private final String mDeviceId;

    SmpIdRequest(String appId, String deviceType, String deviceId) {
        mAppId = appId;
        mDeviceType = deviceType;
        mDeviceId = deviceId;
    }

    @Override
    public String getServerUrl() {
        return NetworkParameter.getBaseUrl().buildUpon()
                .appendPath(mAppId)
                .appendPath("clients")
                .toString();
    }

    @Override
    public int getRequestMethod() {
        return com.android.volley.Request.Method.POST;
    }

    @Override
    public boolean isGzipEnabled() {
        return false;
    }

    @Override
    protected JSONObject getJsonRequestBody() throws InternalException.InvalidDataException {
        JSONObject body = new JSONObject();
        try {
            body.put("dtype", mDeviceType);
            body.put("did", mDeviceId);
        } catch (JSONException e) {
            SmpLog.e(TAG, e.toString());
            throw new InternalException.InvalidDataException();
        }
        return body;
    }
}
