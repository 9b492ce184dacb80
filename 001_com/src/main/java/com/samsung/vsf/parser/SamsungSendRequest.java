/*
 * Builds the request JSON for a user click. The upload action's query data is cast to
 * UserClickEventDetails and mapped either to an agent/command pair or to a relative list index.
 */
package com.samsung.vsf.parser;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungSendRequest {
    private static final String TAG = "SamsungSendRequest";

    public JSONObject createJson(SVUploadAction mSVUploadAction) {
        JSONObject json = new JSONObject();
        try {
            UserClickEventDetails mUserclickEvent = (UserClickEventDetails) mSVUploadAction.getQueryData();
            // A null or any other click type sends agent and command. "selectListItem", matched
            // ignoring case, sends the click value as "index", with indexIsRelative set to the
            // string "true". On JSONException the error is logged and the partly built object is
            // returned.
            if (mUserclickEvent.getTypeOfClick() == null || !mUserclickEvent.getTypeOfClick().equalsIgnoreCase("selectListItem")) {
                json.put("agent", mUserclickEvent.getAgent());
                json.put("command", mUserclickEvent.getclickValue());
            } else {
                json.put("index", mUserclickEvent.getclickValue());
                json.put("indexIsRelative", "true");
            }
        } catch (JSONException e) {
            SemLog.d(TAG, "JSONException " + e.toString());
        }
        return json;
    }
}
