package com.jalteren.sdk.phs;

import android.location.Location;
import android.text.TextUtils;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.util.Date;
import java.util.Locale;

/**
 * One probe point: where the device was, how fast and in which direction it moved, and when.
 */
public class Phs {

    /**
     * Points closer than this (meters) to the previous accepted point are skipped.
     */
    static final float MIN_DISTANCE_METERS = 10f;

    private final double latitude;
    private final double longitude;
    private final float speed;
    private final float bearing;
    private final float accuracy;
    private final long time;
    private final String vehicleId;

    public Phs(Location location, String vehicleId) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.speed = location.getSpeed();
        this.bearing = location.getBearing();
        this.accuracy = location.getAccuracy();
        this.time = location.getTime();
        this.vehicleId = vehicleId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean hasMinDistanceTo(Phs other) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, distance);
        return distance[0] >= MIN_DISTANCE_METERS;
    }

    /**
     * latitude|longitude|speed|heading|accuracy|UTC time[|vehicle id]
     */
    public String toQueryString(boolean addVehicleId) {
        StringBuilder sb = new StringBuilder(toQueryStringAsGeoPointSubstitute())
                .append('|').append(String.format(Locale.US, "%.1f", speed))
                .append('|').append(Math.round(bearing))
                .append('|').append(Math.round(accuracy))
                .append('|').append(JalterenDateUtils.getStringFromDateUtc(new Date(time)));
        if (addVehicleId && !TextUtils.isEmpty(vehicleId)) {
            sb.append('|').append(vehicleId);
        }
        return sb.toString();
    }

    /**
     * The point in the form a GeoPoint takes in a query: "latitude|longitude".
     */
    public String toQueryStringAsGeoPointSubstitute() {
        return new GeoPoint(latitude, longitude).toString();
    }
}
