/*
 * Describes the network request that fetches one GDPR request. The app id, the literal segment
 * gdprs and the request id are appended to the base URL, and smpid and guid are added as query
 * parameters; e.g. appId a1 and requestId r7 give base/a1/gdprs/r7?smpid=...&guid=.... It sends no
 * body, with gzip off and method code 0.
 */
package com.samsung.android.sdk.smp.gdpr;

import com.samsung.android.sdk.smp.network.NetworkJSonRequest;
import com.samsung.android.sdk.smp.network.NetworkParameter;

import org.json.JSONObject;

class GetGDPRRequest extends NetworkJSonRequest {

    private String mAppId;
    private String mGdprRequestId;
    private String mSmpId;
    private String mUid;

    GetGDPRRequest(String appId, String requestId, String smpId, String uid) {
        mAppId = appId;
        mGdprRequestId = requestId;
        mSmpId = smpId;
        mUid = uid;
    }

    @Override
    public String getServerUrl() {
        return NetworkParameter
                .getBaseUrl()
                .buildUpon()
                .appendPath(mAppId)
                .appendPath("gdprs")
                .appendPath(mGdprRequestId)
                .appendQueryParameter("smpid", mSmpId)
                .appendQueryParameter("guid", mUid)
                .toString();
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public boolean isGzipEnabled() {
        return false;
    }

    @Override
    protected JSONObject getJsonRequestBody() {
        return null;
    }
}
