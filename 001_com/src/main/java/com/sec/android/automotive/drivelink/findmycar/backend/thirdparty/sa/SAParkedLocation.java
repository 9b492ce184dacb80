/*
 * Holds a parked position in public fields, filled either from a JSON string or from an
 * IParkedLocation and turned back into JSON with Gson.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.sa;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.utils.Log;

import org.json.JSONObject;

public class SAParkedLocation {
	public static final String TAG = SAParkedLocation.class.getSimpleName();
	public double latitude = 0;
	public double longitude = 0;
	public String address = null;
	/**
	 * -1 marks an unknown save time, both by default and when the source location has no saved
	 * date.
	 */
	public long timeStamp = -1;
	public String photoImagePath = null;
	public String voiceFilePath = null;
	
	/**
	 * Gson skips static fields, so TAG is not written, and by default it leaves out null fields
	 * such as photoImagePath.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
	/**
	 * Only the four location fields are read. A missing key or wrong type throws and returns
	 * false, but fields assigned before the failing key keep their new values.
	 */
	public boolean loadFromJson(String json) {
		boolean isParseOK = false;
		try {
			JSONObject obj = new JSONObject(json);
			latitude = obj.getDouble("latitude");
			longitude = obj.getDouble("longitude");
			address = obj.getString("address");
			timeStamp = obj.getLong("timeStamp");
			isParseOK = true;
		} catch (Exception e) {
			Log.e(TAG, "[loadFromJson]: parse error", e);
		}
		return isParseOK;
	}
	
	public boolean loadFromParkedLocation(IParkedLocation parkedLocation) {
		boolean isOk = false;
		if (parkedLocation != null) {
			latitude = parkedLocation.getLatitude();
			longitude = parkedLocation.getLongitude();
			address = parkedLocation.getAddress();
			timeStamp = parkedLocation.getDateSaved() == null ? -1 : parkedLocation.getDateSaved().getTime();
			isOk = true;
		} else {
			Log.e(TAG, "Invalid parameter: parkedLocation");
		}
		return isOk;
	}
}
