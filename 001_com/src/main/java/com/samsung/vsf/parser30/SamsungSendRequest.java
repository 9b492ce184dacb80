/*
 * Builds the JSON request sent after a user click: a list selection becomes an index relative to
 * the shown list, and any other click becomes an agent and command pair.
 */
package com.samsung.vsf.parser30;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungSendRequest {

	public JSONObject createJson(SVUploadAction actionObject) {
		JSONObject sendrequest = new JSONObject();
		try {
			UserClickEventDetails query = (UserClickEventDetails) actionObject
					.getQueryData();

			// selectListItem - Send Request
			if (query.getTypeOfClick() != null
					&& query.getTypeOfClick().equalsIgnoreCase(
							"selectListItem")) {
				sendrequest.put("index", query.getclickValue());
				sendrequest.put("indexIsRelative", "true");
			} else {
				sendrequest.put("agent", query.getAgent());
				sendrequest.put("command", query.getclickValue());
			}

		} catch (JSONException e) {
			// On a JSON error the exception is logged and the object built so far is returned,
			// possibly empty.
			SemLog.d("SamsungSendRequest", "JSONException "
					+ e.toString());

		}
		return sendrequest;

	}
}
