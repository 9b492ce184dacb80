/*
 * Turns a contact click event into the JSON body to send: agent and command are always written,
 * and for two known commands the first one or two list items become a nested contact object. A
 * JSONException is only logged, and whatever was filled so far is returned.
 */
package com.samsung.vsf.parser30;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungContactSendRequest{
    public static final String TAG = "SamsungContactSendRequest";

	
	public JSONObject createJson(SVUploadAction action)
	{
		JSONObject mainObj = new JSONObject();

		try {
			UserClickEventDetails userClickEventDetails = (UserClickEventDetails) action.getQueryData();
			

			mainObj.put("agent", userClickEventDetails.getAgent());
			mainObj.put("command", userClickEventDetails.getclickValue());

			List<?> queryList = userClickEventDetails.getList();
		
			// Both commands write item 0 as the id and item 1, when present, as the full name,
			// under "context" here and "criteria" below; a null or empty list adds no nested
			// object.
			if (userClickEventDetails.getclickValue().equalsIgnoreCase("Active Contact No-op")) {
				
				if (queryList != null && queryList.size() != 0) {
					JSONObject contextJson = new JSONObject();
					contextJson.put("contact.nId", queryList.get(0));
					if (queryList.size() > 1) contextJson.put("contact.fullname", queryList.get(1));
					mainObj.put("context", contextJson);
				}
			} else if (userClickEventDetails.getclickValue().equalsIgnoreCase("All Data - By Contact")) {
				if (queryList != null && queryList.size() != 0) {
					JSONObject criteriaJson = new JSONObject();
					criteriaJson.put("contact.nId", queryList.get(0));
					if (queryList.size() > 1) criteriaJson.put("contact.fullname", queryList.get(1));
					mainObj.put("criteria", criteriaJson);
				}
			}
			
			
		} catch (JSONException e) {
			SemLog.d(TAG, "JSONException " + e.toString());
		}

		return mainObj;
	}
	
}
