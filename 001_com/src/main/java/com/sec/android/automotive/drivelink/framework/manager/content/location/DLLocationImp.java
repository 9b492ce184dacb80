/*
 * Holds a concrete location: name, address, ID, type, coordinates, a timestamp and a count. It
 * also checks whether the coordinates and address are usable and tests whether two positions are
 * nearly equal.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;

public class DLLocationImp extends DLLocation {

    private static final long serialVersionUID = 1340957300219254288L;
    protected String mLocationName = null;
    protected String mLocationAddress = null;

    private DLLocationType mLocationType = DLLocationType.UNKNOWN;
    private String mLocationID = null;

    /**
     * 9999.0 lies outside the ±90 and ±180 degree ranges, so unset coordinates stand apart from
     * real positions until setLatitude and setLongitude run.
     */
    private double mLatitude = 9999.0;
    private double mLongitude = 9999.0;

    /**
     * Timestamp and count start at zero and change only through their setters.
     */
    private long mTimestamp = 0L;
    private int mCount = 0;

    public DLLocationImp() {
        mLocationName = "";
        mLocationAddress = "";
        mLocationID = "";
        mLatitude = 9999.0;
        mLongitude = 9999.0;
        mTimestamp = 0;
        mCount = 0;
    }

    @Override
    public DLLocationType getLocationType() {
        return mLocationType;
    }

    public void setLocationType(DLLocationType locationType) {
        mLocationType = locationType;
    }

    @Override
    public String getLocationName() {
        return mLocationName;
    }

    @Override
    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    @Override
    public String getLocationAddress() {
        return mLocationAddress;
    }

    @Override
    public void setLocationAddress(String locationAddress) {
        mLocationAddress = locationAddress;
    }

    @Override
    public String getLocationID() {
        return mLocationID;
    }

    @Override
    public void setLocationID(String locationID) {
        mLocationID = locationID;
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    @Override
    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public boolean isValidCoords() {
        // Delegates to the inherited two-argument check, so the rule for valid coordinates is kept
        // in DLLocation.
        return isValidCoords(mLatitude, mLongitude);
    }

    @Override
    public boolean isValidAddres() {
        // Only a non-null, non-empty address counts; an address made only of whitespace still
        // passes.
        return (mLocationAddress != null && !mLocationAddress.isEmpty());
    }

    @Override
    public String toString() {
        return "Location name: " + mLocationName + ", Address: " + mLocationAddress + ", Latitude: "
                + mLatitude + ", Longitude: " + mLongitude;
    }

    @Override
    public boolean isSamePosition(DLLocation location) {
        // Compares the difference on each axis against 0.001 degrees, strictly, after taking its
        // absolute value. For example, 37.5000 against 37.5008 differs by 0.0008 and matches,
        // while 37.5015 differs by 0.0015 and does not.
        double errorLat = this.mLatitude - location.getLatitude();
        double errorLong = this.mLongitude - location.getLongitude();
        // Negating when the difference is not positive turns a negative difference into its
        // absolute value; a zero difference stays zero.
        if (!(errorLat > 0))
            errorLat *= -1;
        if (!(errorLong > 0))
            errorLong *= -1;
        if (errorLat < 0.001 && errorLong < 0.001)
            return true;
        return false;
    }

}
