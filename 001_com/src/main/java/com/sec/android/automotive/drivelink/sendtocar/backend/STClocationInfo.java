/*
 * Holds one location sent to the car as text fields. fromJson fills them from a received JSON
 * object, and toString turns them back into JSON text through Gson. Every field reads as the
 * string "0" until a parse succeeds.
 */
package com.sec.android.automotive.drivelink.sendtocar.backend;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.utils.Log;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STClocationInfo is the model class to store the SendtoCar Location Data
 */

public class STClocationInfo {

    private static final String TAG = STClocationInfo.class.getSimpleName();

    private String timeStamp;
    private String latitude;
    private String longitude;
    /**
     * Altitude gets its "0" default here rather than in the constructor, with the same result.
     */
    private String altitude = "0";
    private String address;
    private String appName;
    private String locationName;

    public STClocationInfo() {
        timeStamp = "0";
        latitude = "0";
        longitude = "0";
        address = "0";
        appName = "0";
        locationName = "0";

    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getlocationName() {
        return locationName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    /**
     * This method is used to parse JSON Object into the instance variables
     *
     * @param jsonObject JSONobject which is received from Gear
     * @return true if success, false otherwise
     */
    public boolean fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // All seven keys are required, because getString throws JSONException when a key is
        // missing. Fields read before the missing key keep their new values.
        try {

            timeStamp = jsonObject.getString("timestamp");
            latitude = jsonObject.getString("latitude");
            longitude = jsonObject.getString("longitude");
            altitude = jsonObject.getString("altitude");
            address = jsonObject.getString("address");
            // Decoding runs before the replacement, so an encoded "a%3Cbr%2F%3Eb" becomes
            // "a<br/>b" and then "a,b".
            address = URLDecoder.decode(address);
            address = address.replaceAll("<br/>", ",");
            appName = jsonObject.getString("appName");
            locationName = jsonObject.getString("locationName");
            locationName = URLDecoder.decode(locationName);
        } catch (JSONException e) {
            Log.e(TAG, "Parse error", e);
            return false;
        }

        return true;
    }


    @Override
    public String toString() {
        // Gson writes the instance fields under their own names and leaves out the static TAG by
        // default.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
