/*
 * Parked location data: an address, latitude and longitude as doubles, an integer location type,
 * and a check of whether the saved location counts as valid.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data;

public interface IParkedLocation extends IParkedInfo {


    public String getAddress();

    public double getLatitude();

    public double getLongitude();

    public void setAddress(String address);

    public void setLatitude(double lat);

    public void setLongitude(double lng);

    public boolean isValidSavedLocation();

    public int getLocationType();

    public void setLocationType(int type);
    
}
