package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profiles to and from the server's JSON, under the names their fields are annotated with; only
 * the exposed fields travel, and the user id only from the server.
 */
public class PlaceOnJson {

	private static final String TAG = "PlaceOnJson";
	private static final Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	public static JSONObject toJson(DLPlaceONProfile profile) {
		try {
			return new JSONObject(mGson.toJson(profile));
		} catch (JSONException e) {
			Log.e(TAG, "toJson", e);
			return null;
		}
	}

	public static DLPlaceONProfile fromJson(JSONObject json) {
		return mGson.fromJson(json.toString(), DLPlaceONProfile.class);
	}
}
