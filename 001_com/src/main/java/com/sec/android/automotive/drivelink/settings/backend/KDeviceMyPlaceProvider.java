/*
 * Supplies the content URI and the column names that the base MyPlace provider uses to read and
 * write saved places for K devices. Each getNameField override returns one of the constants below.
 */
package com.sec.android.automotive.drivelink.settings.backend;

public class KDeviceMyPlaceProvider extends DriveLinkLocationServiceAbstract.MyPlaceProvider{

    private static String MYPLACE_PROVIDER_K = "content://com.samsung.android.internal.intelligence.useranalysis/place";
    private static String MYPLACE_ID_K = "_id";
    private static String MYPLACE_PROFILE_NAME_K = "name";
    private static String MYPLACE_ADDRESS_K = "address";
    private static String MYPLACE_LATITUDE_K  = "latitude";
    private static String MYPLACE_LONGITUDE_K = "longitude";
    private static String MYPLACE_TYPE_K = "type";
    private static String MYPLACE_CATEGORY_K = "category";

    private static final String[] PROJECTION_K = {
        MYPLACE_ID_K,
        MYPLACE_TYPE_K,
        MYPLACE_CATEGORY_K,
        MYPLACE_PROFILE_NAME_K,
        MYPLACE_ADDRESS_K,
        MYPLACE_LATITUDE_K,
        MYPLACE_LONGITUDE_K,
    };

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

    /**
     * Latitude and longitude from this provider are already plain degrees, so the conversion hook
     * returns its input unchanged: 37.5 stays 37.5.
     */
    @Override
    protected double getLatLngDegree(double degree) {
        // Values are already in degrees
        return degree;
    }

    @Override
    protected String getNameFieldMyPlaceProfile() {
        return MYPLACE_PROFILE_NAME_K;
    }

    @Override
    protected String[] getProjection() {
        return null;
    }
}
