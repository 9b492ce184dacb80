package com.sec.android.automotive.drivelink.settings.backend;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.DLLocationType;

/**
 * A place of my places: its name, address, coordinates (degrees) and kind.
 */
public class DLLocationImp extends DriveLinkLocationServiceAbstract.DLLocation {

    private String mLocationName = null;
    private String mLocationAddress = null;
    private double mLatitude = 0;
    private double mLongitude = 0;
    private DLLocationType mLocationType = DLLocationType.UNKNOWN;

    /**
     * Coordinates are stored in micro-degrees: 37500000 becomes 37.5.
     */
    public static double microDegreesToDegrees(double microDegrees) {
        return microDegrees / 1e6;
    }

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

    public void setLocationAddress(String locationAddress) {
        mLocationAddress = locationAddress;
    }

    @Override
    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }
}
