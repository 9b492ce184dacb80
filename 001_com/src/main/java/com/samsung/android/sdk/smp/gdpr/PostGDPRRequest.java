/*
 * Describes the network request that reports a GDPR request back to the server, using method code
 * 1 where the fetch uses 0. Its URL is the base URL plus the app id, gdprs and the request id,
 * with no query string; smpid and guid travel instead in a JSON body.
 */
package com.samsung.android.sdk.smp.gdpr;

import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.network.NetworkJSonRequest;
import com.samsung.android.sdk.smp.network.NetworkParameter;

import org.json.JSONException;
import org.json.JSONObject;

class PostGDPRRequest extends NetworkJSonRequest {

    private String mAppId;
    private String mRequestId;
    private String mSmpId;
    private String mUid;

    PostGDPRRequest(String appId, String requestId, String smpId, String uid) {
        mAppId = appId;
        mRequestId = requestId;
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
                .appendPath(mRequestId)
                .toString();
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }

    @Override
    public boolean isGzipEnabled() {
        return false;
    }

    @Override
    protected JSONObject getJsonRequestBody() throws InternalException.InvalidDataException {
        // A JSONException while building the body is rethrown as InvalidDataException, the only
        // checked exception this override declares.
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("smpid", mSmpId);
            jsonData.put("guid", mUid);
            return jsonData;
        } catch (JSONException e) {
            throw new InternalException.InvalidDataException();
        }
    }
}
