package com.sec.android.automotive.drivelink.findmycar.backend.data;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;

import java.util.Date;

/**
 * The place where the car was parked: coordinates, address, how it was found (location type) and
 * when it was saved.
 */
public class ParkedLocation implements IParkedLocation {

    private Date mDateSaved;
    private String mAddress;
    private double mLatitude;
    private double mLongitude;
    private int mLocationType;

    @Override
    public Date getDateSaved() {
        return mDateSaved;
    }

    @Override
    public void setDateSaved(Date time) {
        this.mDateSaved = time;
    }

    @Override
    public String getAddress() {
        return mAddress;
    }

    @Override
    public void setAddress(String address) {
        this.mAddress = address;
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public void setLatitude(double lat) {
        this.mLatitude = lat;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public void setLongitude(double lng) {
        this.mLongitude = lng;
    }

    /**
     * Coordinates out of range (such as the -200 that Gear sends for none) are no saved location.
     */
    @Override
    public boolean isValidSavedLocation() {
        return mLatitude >= -90 && mLatitude <= 90 && mLongitude >= -180 && mLongitude <= 180;
    }

    @Override
    public int getLocationType() {
        return mLocationType;
    }

    @Override
    public void setLocationType(int type) {
        this.mLocationType = type;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Two parked locations are the same when all their saved values are.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParkedLocation)) {
            return false;
        }
        ParkedLocation other = (ParkedLocation) obj;
        return mLatitude == other.mLatitude && mLongitude == other.mLongitude
                && mLocationType == other.mLocationType
                && (mAddress == null ? other.mAddress == null : mAddress.equals(other.mAddress))
                && (mDateSaved == null ? other.mDateSaved == null : mDateSaved.equals(other.mDateSaved));
    }

    @Override
    public int hashCode() {
        return Double.valueOf(mLatitude).hashCode() * 31 + Double.valueOf(mLongitude).hashCode();
    }
}
