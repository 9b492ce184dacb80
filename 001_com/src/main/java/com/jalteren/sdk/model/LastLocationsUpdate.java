/*
 * Wraps a parsed result object whose three update times arrive as strings, and turns each string
 * into a Date when it is first requested. Each getter returns null when no result was parsed.
 * Otherwise it parses the matching string as UTC with the pattern yyyy-MM-dd'T'HH:mm:ss'Z' and
 * caches the Date in its own field. toString renders the object as JSON through Gson.
 */
package com.jalteren.sdk.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LastLocationsUpdate  extends JsonEntityBase {

    @SuppressWarnings("unused")
    @SerializedName("result")
    private Result result;

    private Date lastLocationsUpdate;

    private Date lastCustomRoutesUpdate;

    private Date lastDepartureAlertsUpdate;

    private final String JALTEREN_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private final String JALTEREN_DEFAULT_TIMEZONE = "UTC";

    /**
     * Gets the last got location updates date.
     *
     * @return the last locations update
     */
    public Date getLastLocationsUpdate() {
        if (result == null){
            return null;
        }else{
            // Only a non-null Date is cached, so an empty or unparseable string is parsed again on
            // every call.
            if (lastLocationsUpdate == null){
                lastLocationsUpdate = getDateFromString(result.getLastLocationsUpdateStr());
            }
            return lastLocationsUpdate;
        }
    }

    /**
     * Gets the last got custom routes updates date.
     *
     * @return the last custom routes update
     */
    public Date getLastCustomRoutesUpdate() {
        if (result == null){
            return null;
        }else{
            if (lastCustomRoutesUpdate == null){
                lastCustomRoutesUpdate = getDateFromString(result.getLastCustomRoutesUpdateStr());
            }
            return lastCustomRoutesUpdate;
        }
    }

    /**
     * Gets the last got departures update date.
     *
     * @return the last departures update
     */
    public Date getLastDepartureAlertsUpdate() {
        if (result == null){
            return null;
        }else{
            if (lastDepartureAlertsUpdate == null){
                lastDepartureAlertsUpdate = getDateFromString(result.getLastDepartureAlertsUpdateStr());
            }
            return lastDepartureAlertsUpdate;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private Date getDateFromString(String dateString){

        if (TextUtils.isEmpty(dateString)){
            return null;
        }

        Date date = null;
        // A new formatter is built on each call, so no formatter is shared. The 'Z' in the pattern
        // is a quoted literal, not a zone, which is why the zone is set to UTC explicitly.
        DateFormat jalterenDateFormat = new SimpleDateFormat(JALTEREN_TIME_FORMAT);
        jalterenDateFormat.setTimeZone(TimeZone.getTimeZone(JALTEREN_DEFAULT_TIMEZONE));

        try {
            date = jalterenDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  date;
    }

    @Override
    public final String toString() {
        try {
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
                    .create();

            return gson.toJson(this);
        } catch (Exception e) {
            return String.format("Failed to serialize %s to JSON. Reason: %s.",
                    getClass().getSimpleName(),
                    e.toString());
        }
    }
}
