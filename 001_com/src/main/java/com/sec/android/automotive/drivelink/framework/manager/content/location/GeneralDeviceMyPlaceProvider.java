/*
 * Supplies MyPlaceProvider with the content URI, the column names and the coordinate conversion
 * for a settings-based place store. getMyPlaces calls these hooks to query the provider and read
 * each row. Coordinates from this store are treated as micro-degrees and divided down to degrees.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

public class GeneralDeviceMyPlaceProvider extends MyPlaceProvider {
    private static String MYPLACE_PROVIDER = "content://com.android.settings.myplace.MyPlaceProvider";
    private static String MYPLACE_ID = "_id";
    private static String MYPLACE_TYPE = "type";
    private static String MYPLACE_PROFILE_NAME = "profile_name";
    private static String MYPLACE_ADDRESS = "gps_location";
    private static String MYPLACE_LATITUDE = "gps_latitude";
    private static String MYPLACE_LONGITUDE = "gps_longitude";
    /**
     * The explicit projection limits the query to the six columns that getMyPlaces reads by name.
     */
    private static final String[] PROJECTION = new String[]{MYPLACE_ID, MYPLACE_TYPE, MYPLACE_PROFILE_NAME,
            MYPLACE_ADDRESS, MYPLACE_LATITUDE, MYPLACE_LONGITUDE};

    @Override
    protected String getProviderUri() {
        return MYPLACE_PROVIDER;
    }

    @Override
    protected String[] getProjection() {
        return PROJECTION;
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
    protected double getLatLngDegree(double latLng) {
        // The cast to int drops any fractional part before the micro-degree division, e.g.
        // 37566535.0 becomes 37566535 and then 37.566535 degrees.
        return LocationDataHandler.microDegreesToDegrees((int) latLng);
    }
}
