/*
 * Supplies MyPlaceProvider with the URI and column names of a place store whose columns are named
 * name, address, latitude and longitude. getMyPlaces uses these hooks to query every row and map
 * it to a DLLocationMyPlace. Coordinates from this store are used unchanged, as already in
 * degrees.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

public class KDeviceMyPlaceProvider extends MyPlaceProvider {
    // for K device
    private static String MYPLACE_PROVIDER_K = "content://com.samsung.android.internal.intelligence.useranalysis/place";
    private static String MYPLACE_ID_K = "_id";
    private static String MYPLACE_CATEGORY_K = "category";
    private static String MYPLACE_TYPE_K = "type";
    private static String MYPLACE_PROFILE_NAME_K = "name";
    private static String MYPLACE_ADDRESS_K = "address";
    private static String MYPLACE_LATITUDE_K = "latitude";
    private static String MYPLACE_LONGITUDE_K = "longitude";
    private static final String[] PROJECTION_K = new String[]{MYPLACE_ID_K, MYPLACE_TYPE_K,
            MYPLACE_CATEGORY_K, MYPLACE_PROFILE_NAME_K, MYPLACE_ADDRESS_K, MYPLACE_LATITUDE_K,
            MYPLACE_LONGITUDE_K};

    @Override
    protected String getProviderUri() {
        return MYPLACE_PROVIDER_K;
    }

    @Override
    protected String[] getProjection() {
        // A null projection makes ContentResolver.query return every column, so the lookups by
        // name in getMyPlaces find their columns whatever else the table holds.
        return null;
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

    @Override
    protected double getLatLngDegree(double latLng) {
        // Latitude and longitude pass through unchanged, so the zero check in getMyPlaces applies
        // to the same degree value that ends up on the location.
        return latLng;
    }
}
