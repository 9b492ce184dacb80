/*
 * Points the shared MyPlaceProvider logic at the device settings MyPlaceProvider, naming its
 * columns and converting stored coordinates to degrees as they are read.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.DLLocation;

public class GeneralDeviceMyPlaceProvider extends DriveLinkLocationServiceAbstract.MyPlaceProvider {
    private static String MYPLACE_PROVIDER = "content://com.android.settings.myplace.MyPlaceProvider";
    private static String MYPLACE_ID = "_id";
    private static String MYPLACE_TYPE = "type";
    private static String MYPLACE_PROFILE_NAME = "profile_name";
    private static String MYPLACE_ADDRESS = "gps_location";
    private static String MYPLACE_LATITUDE = "gps_latitude";
    private static String MYPLACE_LONGITUDE = "gps_longitude";

    private static final String[] PROJECTION = {
            MYPLACE_ID,
            MYPLACE_TYPE,
            MYPLACE_PROFILE_NAME,
            MYPLACE_ADDRESS,
            MYPLACE_LATITUDE,
            MYPLACE_LONGITUDE
    };

    @Override
    protected String[] getProjection() {
        // Asks the query for these six columns only; the type, id, name, address and coordinate
        // lookups in getMyPlaces all index into this set.
        return PROJECTION;
    }

    @Override
    protected String getProviderUri() {
        return MYPLACE_PROVIDER;
    }

    @Override
    protected String getNameFieldMyPlaceId() {
        return MYPLACE_ID;
    }

    @Override
    protected String getNameFieldMyPlaceType() {
        return MYPLACE_TYPE;
    }

    @Override
    protected String getNameFieldMyPlaceAddress() {
        return MYPLACE_ADDRESS;
    }

    @Override
    protected String getNameFieldMyPlaceLatitude() {
        return MYPLACE_LATITUDE;
    }

    @Override
    protected String getNameFieldMyPlaceLongitude() {
        return MYPLACE_LONGITUDE;
    }

    @Override
    protected String getNameFieldMyPlaceProfile() {
        return MYPLACE_PROFILE_NAME;
    }

    @Override
    protected double getLatLngDegree(double dValue) {
        // Each latitude and longitude read by getMyPlaces passes through
        // DLLocation.microDegreesToDegrees before it is stored on the item; the zero-latitude skip
        // there is checked on the raw value, before this conversion.
        return DLLocation.microDegreesToDegrees(dValue);
    }
}
