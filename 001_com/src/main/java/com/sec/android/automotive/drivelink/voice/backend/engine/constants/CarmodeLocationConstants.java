/*
 * Adds car mode location strings to the constants inherited from SamsungPOIConstants. These
 * include names for incoming and outgoing location sharing, for the no-contacts case, and for
 * response actions covering navigation, map, route, screen and help. Several values repeat across
 * constants or match action names in the other constants class, so a matched string may correspond
 * to more than one constant.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine.constants;

import com.samsung.vsf.sharedlib.database.SamsungPOIConstants;

public class CarmodeLocationConstants extends SamsungPOIConstants {
    /**
     * The incoming share names form a pair that differs only in the word after the dash.
     */
    public static final String INCOMING_LOCATION_SHARE_CANCEL = "Incoming Share Glympse - Cancel";
    public static final String INCOMING_LOCATION_SHARE_VIEW = "Incoming Share Glympse - View";
    public static final String NO_CONTACTS = "No Contacts";
    /**
     * Holds the same value as SHARE_LOCATION_COMMON_NAME_MATCHED_COMMAND_NAME, so both the
     * no-contacts case and the common-name case share one command name.
     */
    public static final String NO_CONTACTS_COMMAND_NAME = "Share Location - By Contact";
    public static final String RESPONSE_ACTION_NAME_ADD_MY_PLACE = "Add My Place";
    public static final String RESPONSE_ACTION_NAME_CANCEL_ROUTE_NO_ROUTE = "Cancel Route - No Route";
    public static final String RESPONSE_ACTION_NAME_CLOSE_NAVIGATION = "Close Navigation";
    /**
     * Equal to the system help action in the car mode action constants.
     */
    public static final String RESPONSE_ACTION_NAME_HELP = "Help";
    public static final String RESPONSE_ACTION_NAME_MAP = "Map";
    /**
     * Equal to the location navigate action in the car mode action constants.
     */
    public static final String RESPONSE_ACTION_NAME_NAVIGATE_CATCH = "Navigate Catch";
    public static final String RESPONSE_ACTION_NAME_NAVIGATE_TO_GAS_STATION = "Navigate to Gas Station";
    public static final String RESPONSE_ACTION_NAME_NAVIGATE_TO_PARKING = "Navigate to Parking";
    public static final String RESPONSE_ACTION_NAME_NUMBER_SELECTION = "Car Mode - Number Selection";
    public static final String RESPONSE_ACTION_NAME_PAUSE_NAVIGATION = "Pause Navigation";
    public static final String RESPONSE_ACTION_NAME_ROUTE = "Route";
    public static final String RESPONSE_ACTION_NAME_STOP_NAVIGATION = "Stop Navigation";
    public static final String RESPONSE_ACTION_NAME_TURN_OFF_SCREEN = "Turn Off Screen";
    /**
     * Spelled without the dash, so it does not match the command name "Share Location - By
     * Contact" used above.
     */
    public static final String SHARE_LOCATION_BY_CONTACT = "Share Location By Contact";
    public static final String SHARE_LOCATION_BY_CONTACT_MULTIPLE = "Share Location By Contact Multiple";
    public static final String SHARE_LOCATION_CATCH = "Share Location Catch";
    public static final String SHARE_LOCATION_COMMON_NAME_MATCHED = "Common Name Matched";
    public static final String SHARE_LOCATION_COMMON_NAME_MATCHED_COMMAND_NAME = "Share Location - By Contact";
    /**
     * The confirm names pair a cancel and a send outcome under the same prefix.
     */
    public static final String SHARE_LOCATION_CONFIRM_CANCEL = "Share Location Confirm - Cancel";
    public static final String SHARE_LOCATION_CONFIRM_SEND = "Share Location Confirm - Send";
    public static final String SHARE_LOCATION_NUMBER = "Share Location To Number";

    /**
     * Creating an instance does nothing; the constants are
     * static and need no instance.
     */
    public CarmodeLocationConstants() {
    }
}
