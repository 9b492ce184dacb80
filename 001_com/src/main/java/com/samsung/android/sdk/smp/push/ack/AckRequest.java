/*
 * Builds the JSON POST body for uploading a batch of stored acknowledgements to the "ack" path
 * under the base URL. The top level carries the app ID, current push type and push token read from
 * GlobalData. "data" holds one entry per AckData with its request ID and timestamp. Entries
 * recorded under a push type other than the current one get an error code.
 */
package com.samsung.android.sdk.smp.push.ack;

import android.content.Context;

import com.samsung.android.sdk.smp.common.GlobalData;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.network.NetworkJSonRequest;
import com.samsung.android.sdk.smp.network.NetworkParameter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AckRequest extends NetworkJSonRequest {

    private final static String TAG = AckRequest.class.getSimpleName();

    /**
     * Used to read the current app ID, token and type from GlobalData when the body is built, not
     * at construction.
     */
    private Context context;

    private ArrayList<AckData> ackList;

    AckRequest(Context context, ArrayList<AckData> ackList) {
        this.context = context;
        this.ackList = ackList;
    }

    @Override
    protected JSONObject getJsonRequestBody() throws InternalException.InvalidDataException {
        GlobalData gData = GlobalData.getInstance();

        String appId = gData.getAppId(context);
        String pushToken = gData.getPushToken(context);
        String pushType = gData.getPushType(context);

        JSONObject body = new JSONObject();
        try {
            // Missing values are sent as empty strings, so every top-level key is present.
            body.put("aid", appId == null ? "" : appId);
            body.put("ptype", pushType == null ? "" : pushType);
            body.put("pushtoken", pushToken == null ? "" : pushToken);

            JSONArray arrayData = new JSONArray();

            for (AckData data : ackList) {
                JSONObject item = new JSONObject();
                item.put("requestID", data.requestId == null ? "" : data.requestId);
                item.put("timestamp", data.timestamp);
                // ack saved under a push type different from the current one
                if (data.pushtype != null && !data.pushtype.equals(pushType)) {
                    // For example, an ack saved as "spp" while the current type is "fcm" gets
                    // errorCode "EACK001" with errorMsg "spp". A null saved type is never flagged.
                    item.put("errorCode", "EACK001");
                    item.put("errorMsg", data.pushtype);
                }
                arrayData.put(item);
            }
            body.put("data", arrayData);

        } catch (JSONException e) {
            SmpLog.e(TAG, e.toString());
            throw new InternalException.InvalidDataException();
        }
        return body;
    }

    @Override
    public String getServerUrl() {
        return NetworkParameter.getBaseUrl()
                .buildUpon()
                .appendPath("ack")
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
}
