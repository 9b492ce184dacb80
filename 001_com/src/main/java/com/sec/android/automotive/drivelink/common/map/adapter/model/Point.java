package com.sec.android.automotive.drivelink.common.map.adapter.model;

import android.location.Location;

/**
 * A position on the map, in degrees, whatever map shows it.
 */
public class Point {

    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The position as a Location (no provider). */
    public Location getLocation() {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** The distance between two positions, in meters. */
    public static double distanceBetweenPoints(Point from, Point to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    @Override
    public String toString() {
        return "Point[" + latitude + ", " + longitude + "]";
    }
}
