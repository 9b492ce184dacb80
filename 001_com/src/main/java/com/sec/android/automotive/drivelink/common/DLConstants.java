/*
 * String constants for broadcast actions, package names, intent extra keys and card type labels
 * shared across the app. DLApplication.init() uses ACTION_NAVIGATION_PACKAGE_NAME_TO_CALL,
 * PACKAGE_NAME_CALL and INTENT_KEY_NAVIGATION_PACKAGE_NAME to send the chosen navigation package
 * to the phone app.
 */
package com.sec.android.automotive.drivelink.common;

/**
 * DLConstants is for managing all constants in Drivelink.
 */
public class DLConstants {

    public static final String ACTION_DL_VOICE_CANCEL =
            "com.sec.android.automotive.drivelink.DL_VOICE_ACTION_CANCEL";

    public static final String PACKAGE_NAME_DRIVELINK = "com.sec.android.automotive.drivelink";
    public static final String PACKAGE_NAME_CALL = "com.android.phone";

    /**
     * The receiving phone package must listen for this exact action and read the extra under
     * INTENT_KEY_NAVIGATION_PACKAGE_NAME, so changing either string breaks that hand-off.
     */
    public static final String ACTION_NAVIGATION_PACKAGE_NAME_TO_CALL =
            "com.sec.android.automotive.drivelink.NAVIGATION_PACKAGE_NAME";

    public static final String INTENT_KEY_NAVIGATION_PACKAGE_NAME =
            "INTENT_KEY_NAVIGATION_PACKAGE_NAME";

    // System package intent
    public static final String S_VOICE_LANGUAGE_CHANGED =
            "com.belviren.LANGUAGE_CHANGED";

    // Drivelink package Intent key
    public static final String EXTRA_DL_SECURE_LOCK_ON_OFF =
            "EXTRA_DL_SECURE_LOCK_ON_OFF";

    // Drivelink package action
    public static final String ACTION_DL_SECURE_LOCK =
            "com.sec.android.automotive.drivelink.ACTION_DL_SECURE_LOCK";

    public static final String CARD_TYPE_FOR_LBH_PARKING_LOT =
            "lbh garage";
    public static final String CARD_TYPE_FOR_LBH_GAS_STATION =
            "lbh gas station";
    public static final String CARD_TYPE_FOR_LBH_OBD =
            "lbh obd";
    public static final String CARD_TYPE_FOR_LBH_DAILY_COMMUTE =
            "lbh daily commutes";
    public static final String CARD_TYPE_FOR_TOP_STORY =
            "drive mode";
    public static final String CARD_CHANNEL_FOR_LBH =
            "location based home";

}
