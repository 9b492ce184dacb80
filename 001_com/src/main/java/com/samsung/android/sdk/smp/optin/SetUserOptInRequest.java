/*
 * Builds a POST request that sends one user's opt-in choice to the server as JSON. The network
 * layer runs it through the methods it overrides from NetworkJSonRequest. The URL comes from the
 * app ID and user ID given to the constructor, and the body carries only the boolean flag.
 */
package com.samsung.android.sdk.smp.optin;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.network.NetworkJSonRequest;
import com.samsung.android.sdk.smp.network.NetworkParameter;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUserOptInRequest extends NetworkJSonRequest {

    private static final String TAG = SetUserOptInRequest.class.getSimpleName();

    private String mAppId;
    private String mUserId;
    private boolean mOptIn;

    public SetUserOptInRequest(String appId, String userId, boolean optIn) {
        this.mAppId = appId;
        this.mUserId = userId;
        this.mOptIn = optIn;
    }

    @Override
    public String getServerUrl() {
        // appendPath encodes each segment, so appId "a1" and userId "u9" give the base URL
        // followed by /a1/users/u9.
        return NetworkParameter.getBaseUrl().buildUpon()
                .appendPath(mAppId)
                .appendPath("users")
                .appendPath(mUserId)
                .toString();
    }

    @Override
    protected JSONObject getJsonRequestBody() throws InternalException.InvalidDataException {
        JSONObject body = new JSONObject();
        try {
            // The body is {"optin":true} or {"optin":false}, and a JSONException is logged and
            // rethrown as InvalidDataException.
            body.put("optin", mOptIn);
        } catch (JSONException e) {
            SmpLog.e(TAG, e.toString());
            throw new InternalException.InvalidDataException();
        }
        return body;
    }

    @Override
    public int getRequestMethod() {
        return com.android.volley.Request.Method.POST;
    }

    @Override
    public boolean isGzipEnabled() {
        return false;
    }
}
