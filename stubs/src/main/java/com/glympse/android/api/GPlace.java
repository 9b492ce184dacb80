/*
 * Stand-in for the location-sharing SDK's GPlace: a named destination.
 */
package com.glympse.android.api;

public class GPlace {
    private final double mLatitude;
    private final double mLongitude;
    private final String mName;

    GPlace(double latitude, double longitude, String name) {
        mLatitude = latitude;
        mLongitude = longitude;
        mName = name;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }
}
