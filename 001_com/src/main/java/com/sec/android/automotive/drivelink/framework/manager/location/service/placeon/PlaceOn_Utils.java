package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon;

import org.json.JSONObject;

/**
 * Reading the PlaceON server's replies.
 */
public class PlaceOn_Utils {

	public static final String KEY_RESULT = "result";
	public static final String RESULT_SUCCESS = "SUCCESS";

	/**
	 * A reply succeeds when its "result" is "SUCCESS"; no reply fails.
	 */
	public static boolean isSuccessResponse(JSONObject response) {
		return response != null && RESULT_SUCCESS.equals(response.optString(KEY_RESULT));
	}
}
