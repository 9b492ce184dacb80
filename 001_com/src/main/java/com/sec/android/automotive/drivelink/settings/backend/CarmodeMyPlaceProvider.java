/*
 * Supplies the content URI and column names that the shared MyPlaceProvider logic in
 * DriveLinkLocationServiceAbstract uses to read and write saved places in the car-mode content
 * provider. Every hook returns a fixed string, and coordinates pass through unchanged, so rows
 * here already hold degrees.
 */
package com.sec.android.automotive.drivelink.settings.backend;

public class CarmodeMyPlaceProvider extends DriveLinkLocationServiceAbstract.MyPlaceProvider {
    private static String MYPLACE_PROVIDER_K = "content://com.sec.android.automotive.drivelink.backend.db.CarmodeContentProvider/myplaces";
    private static String MYPLACE_ID_K = "_id";
    private static String MYPLACE_TYPE_K = "type";
    private static String MYPLACE_CATEGORY_K = "category";
    private static String MYPLACE_PROFILE_NAME_K = "name";
    private static String MYPLACE_ADDRESS_K = "address";
    private static String MYPLACE_LATITUDE_K = "latitude";
    private static String MYPLACE_LONGITUDE_K = "longitude";

    private static final String[] PROJECTION_K = {
            MYPLACE_ID_K,
            MYPLACE_TYPE_K,
            MYPLACE_CATEGORY_K,
            MYPLACE_PROFILE_NAME_K,
            MYPLACE_ADDRESS_K,
            MYPLACE_LATITUDE_K,
            MYPLACE_LONGITUDE_K
    };

    @Override
    protected String[] getProjection() {
        // Returning null makes ContentResolver.query in getMyPlaces fetch every column of the
        // myplaces table rather than a fixed list.
        return null;
    }

    @Override
    protected String getProviderUri() {
        return MYPLACE_PROVIDER_K;
    }

    @Override
    protected String getNameFieldMyPlaceId() {
        return MYPLACE_ID_K;
    }

    @Override
    protected String getNameFieldMyPlaceType() {
        return MYPLACE_TYPE_K;
    }

    @Override
    protected String getNameFieldMyPlaceAddress() {
        return MYPLACE_ADDRESS_K;
    }

    @Override
    protected String getNameFieldMyPlaceLatitude() {
        return MYPLACE_LATITUDE_K;
    }

    @Override
    protected String getNameFieldMyPlaceLongitude() {
        return MYPLACE_LONGITUDE_K;
    }

    @Override
    protected String getNameFieldMyPlaceProfile() {
        return MYPLACE_PROFILE_NAME_K;
    }

    /**
     * Stored latitude and longitude are used as read, so a row holding 37.5 yields 37.5, unlike
     * GeneralDeviceMyPlaceProvider, which converts each value.
     */
    @Override
    protected double getLatLngDegree(double dValue) {
        // no need to change the latitude/longitude here
        return dValue;
    }
}
