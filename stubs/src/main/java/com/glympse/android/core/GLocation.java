/*
 * Stand-in for the location-sharing SDK's GLocation: a point of a track or route.
 */
package com.glympse.android.core;

public class GLocation {
    private final double mLatitude;
    private final double mLongitude;

    public GLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
