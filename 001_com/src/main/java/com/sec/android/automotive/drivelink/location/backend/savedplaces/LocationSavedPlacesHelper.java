package com.sec.android.automotive.drivelink.location.backend.savedplaces;

/**
 * Names and columns of the saved places (my places) the device's place provider keeps. Row 0 is
 * home and row 1 is work.
 */
public class LocationSavedPlacesHelper {

    public static final int HOME = 0;
    public static final int WORK = 1;

    /**
     * Names the provider stores for the home and work rows.
     */
    public static final String HOME_NAME = "Home";
    public static final String WORK_NAME = "Work";

    /**
     * Names the lists show for the home and work rows.
     */
    public static final String HOME_ALTERNATE_NAME = "My home";
    public static final String WORK_ALTERNATE_NAME = "My work";

    public static final String COLUMN_MY_PLACE_ID = "_id";
    public static final String COLUMN_MY_PLACE_NAME = "profile_name";
    public static final String COLUMN_MY_PLACE_ADDRESS = "gps_location";
    public static final String COLUMN_MY_PLACE_LATITUDE = "gps_latitude";
    public static final String COLUMN_MY_PLACE_LONGITUDE = "gps_longitude";
}
