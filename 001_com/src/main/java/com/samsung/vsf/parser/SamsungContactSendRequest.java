/*
 * Builds the JSON sent for a user click event. agent and command are always present. For two
 * contact commands it adds the contact's id and, when given, the full name: under "context" for
 * Active Contact No-op and under "criteria" for All Data - By Contact.
 */
package com.samsung.vsf.parser;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungContactSendRequest
{
    private static final String TAG = "SamsungContactSendRequest";

    public JSONObject createJson(SVUploadAction svUploadAction)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The query data must be UserClickEventDetails, or the cast throws ClassCastException.
            UserClickEventDetails mUserclickEvent = (UserClickEventDetails)svUploadAction.getQueryData();
            jsonObject.put("agent", mUserclickEvent.getAgent());
            jsonObject.put("command", mUserclickEvent.getclickValue());

            if (mUserclickEvent.getclickValue().equalsIgnoreCase("Active Contact No-op"))
            {
                List<String> contactData = (List<String>)mUserclickEvent.getList();
                // A non-empty list holds the id, then the full name when there is one.
                if (contactData!=null && contactData.size()!=0)
                {
                    JSONObject mJSONData = new JSONObject();
                    mJSONData.put("contact.nId", contactData.get(0));
                    if (contactData.size() > 1)
                        mJSONData.put("contact.fullname", contactData.get(1));
                    jsonObject.put("context", mJSONData);
                }
            }
            else
                if (mUserclickEvent.getclickValue().equalsIgnoreCase("All Data - By Contact"))
                {
                    // Same layout as the branch above; only the key the contact block is stored
                    // under differs.
                    List<String> contactData = (List<String>)mUserclickEvent.getList();
                    if (contactData!=null && contactData.size()!=0)
                    {
                        JSONObject mJSONData = new JSONObject();
                        mJSONData.put("contact.nId", contactData.get(0));
                        if (contactData.size() > 1)
                            mJSONData.put("contact.fullname", contactData.get(1));
                        jsonObject.put("criteria", mJSONData);
                    }
                }
        }
        catch (JSONException e)
        {
            // A JSONException is only logged, and the object is returned with whatever keys were
            // put before it.
            SemLog.d(TAG, "JSONException " + e.toString());
        }
        return jsonObject;
    }
}
