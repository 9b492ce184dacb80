/*
 * Plain holder of location fields with public members, plus static helpers that check coordinate
 * ranges and convert micro-degrees.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

/**
 * This object stores information regarding a location: name, address, id, coordinates and usage count.
 */
public class DLLocationBase {

    public String mLocationName = null;
    public String mLocationAddress = null;
    public DLLocationType mLocationType = DLLocationType.UNKNOWN;
    public String mLocationID = null;

    /**
     * The default 9999 lies outside both ranges, so isValidCoords(9999, 9999) is false, and an
     * unset location counts as having no valid coordinates.
     */
    public double mLatitude = 9999;
    public double mLongitude = 9999;
    public long mTimestamp = 0;
    public int mCount = 0;

    public DLLocationBase() {
        this.mLocationName = "";
        this.mLocationAddress = "";
        this.mLocationID = "";
        this.mLatitude = 9999;
        this.mLongitude = 9999;
        this.mTimestamp = 0;
        this.mCount = 0;
    }

    public static boolean isValidCoords(double latitude, double longitude) {
        return (latitude >= -90) && (latitude <= 90) && (longitude >= -180) && (longitude <= 180);
    }

    /**
     * For example, 37500000 micro-degrees gives 37.5 degrees.
     */
    public static double microDegreesToDegrees(double microDegrees) {
        return microDegrees / 1e6;
    }
}
