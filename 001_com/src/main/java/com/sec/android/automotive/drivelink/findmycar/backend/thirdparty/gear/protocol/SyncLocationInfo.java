package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.protocol;

import com.sec.android.automotive.drivelink.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parking location exchanged with Gear in the sync messages: the parking saved time and the
 * coordinates, all carried as strings ("-1" time and "-200" coordinates mean none).
 */
public class SyncLocationInfo {

    /**
     * TAG
     */
    private static final String TAG = "FMCGear." + SyncLocationInfo.class.getSimpleName();

    private String timeStamp;
    private String latitude;
    private String longitude;
    private String altitude;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    /**
     * Reads the fields that requestSyncLocationInfo and responseSyncLocationInfo write.
     *
     * @param itemJSON JSON in to Parse.
     * @return True if all fields were there.
     */
    public boolean fromJson(JSONObject itemJSON) {
        if (itemJSON == null) {
            return false;
        }
        try {
            this.timeStamp = itemJSON.getString("parkingSavedTime");
            this.latitude = itemJSON.getString("latitude");
            this.longitude = itemJSON.getString("longitude");
            this.altitude = itemJSON.getString("altitude");
        } catch (JSONException e) {
            Log.e(TAG, "fromJson error: " + e.getMessage());
            return false;
        }
        return true;
    }
}
