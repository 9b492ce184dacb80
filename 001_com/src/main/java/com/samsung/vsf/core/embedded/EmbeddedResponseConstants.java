/*
 * Holds fixed text values grouped by the section comments: a data type and lowerCamel field names,
 * phrases naming a device action or its already-in-that-state outcome, settings screen names, and
 * command and contact strings. There are no methods or state, and every member is a public static
 * final String. Each value is therefore a compile-time constant that javac copies into any class
 * reading it, so a changed value reaches those classes only once they are recompiled.
 */
package com.samsung.vsf.core.embedded;

/**
 * The class keeps the implicit public constructor, but every member is static, so an instance
 * would carry nothing.
 */
public class EmbeddedResponseConstants {
    /*
     * Response data type
     */
    public static final String RESPONSE_DATATYPE_SETTING = "Setting";
    /**
     * Unlike the title-case phrases around it, this value and the next are single lowerCamel
     * words, the same form as NAME, VALUE, TYPE and the HFD_ entries further down.
     */
    public static final String RESPONSE_PACKAGE = "package";
    public static final String RESPONSE_APP_NAME = "appName";

    /**
     * Matching with String.equals is case- and space-sensitive, so "not available" would not match
     * this value.
     */
    public static final String RESPONSE_NOT_AVAILABLE = "Not Available";

    /*
     * Response Action
     */
    public static final String RESPONSE_ACTION_NAME_MUTE_REQUEST = "Mute Request";
    public static final String RESPONSE_ACTION_NAME_UNMUTE_REQUEST = "Unmute Request";

    /**
     * Each feature below follows a pattern of up to four phrases: on, off, already on and already
     * off. Bluetooth adds a fifth, for device requests.
     */
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_ON = "Bluetooth On";
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_OFF = "Bluetooth Off";
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_ALREADY_ON = "Bluetooth Already On";
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_ALREADY_OFF = "Bluetooth Already Off";
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_DEVICE_REQUEST = "Bluetooth Device Request";

    public static final String RESPONSE_ACTION_NAME_GPS_ALREADY_ON = "GPS Already On";
    public static final String RESPONSE_ACTION_NAME_GPS_ALREADY_OFF = "GPS Already Off";
    public static final String RESPONSE_ACTION_NAME_GPS_ON = "GPS On";
    public static final String RESPONSE_ACTION_NAME_GPS_OFF = "GPS Off";

    public static final String RESPONSE_ACTION_NAME_NFC_ON = "NFC On";
    public static final String RESPONSE_ACTION_NAME_NFC_OFF = "NFC Off";
    public static final String RESPONSE_ACTION_NAME_NFC_ALREADY_ON = "NFC Already On";
    public static final String RESPONSE_ACTION_NAME_NFC_ALREADY_OFF = "NFC Already Off";

    public static final String RESPONSE_ACTION_NAME_MOBILE_DATA_ON = "Mobile Data On";
    public static final String RESPONSE_ACTION_NAME_MOBILE_DATA_OFF = "Mobile Data Off";
    public static final String RESPONSE_ACTION_NAME_MOBILE_DATA_ALREADY_ON = "Mobile Data Already On";
    public static final String RESPONSE_ACTION_NAME_MOBILE_DATA_ALREADY_OFF = "Mobile Data Already Off";

    public static final String RESPONSE_ACTION_NAME_SYNC_ON = "Sync On";
    public static final String RESPONSE_ACTION_NAME_SYNC_OFF = "Sync Off";
    public static final String RESPONSE_ACTION_NAME_SYNC_ALREADY_ON = "Sync Already On";
    public static final String RESPONSE_ACTION_NAME_SYNC_ALREADY_OFF = "Sync Already Off";

    /**
     * The Wi-Fi group breaks that pattern: its on and off values start with "Turn", it has no
     * already-on entry, and "Already Connected" names no feature.
     */
    public static final String RESPONSE_ACTION_NAME_WIFI_ON = "Turn Wi-Fi On";
    public static final String RESPONSE_ACTION_NAME_WIFI_OFF = "Turn Wi-Fi Off";
    public static final String RESPONSE_ACTION_NAME_WIFI_ALREADY_OFF = "Wi-Fi Already Off";
    public static final String RESPONSE_ACTION_NAME_WIFI_ALREADY_CONNECTED = "Already Connected";

    public static final String RESPONSE_ACTION_NAME_WIFI_HOTSPOT_ON = "Wi-Fi Hotspot On";
    public static final String RESPONSE_ACTION_NAME_WIFI_HOTSPOT_OFF = "Wi-Fi Hotspot Off";
    public static final String RESPONSE_ACTION_NAME_WIFI_HOTSPOT_ALREADY_ON = "Wi-Fi Hotspot Already On";
    public static final String RESPONSE_ACTION_NAME_WIFI_HOTSPOT_ALREADY_OFF = "Wi-Fi Hotspot Already Off";

    public static final String RESPONSE_ACTION_NAME_AUTO_ROTATE_ON = "Auto Rotate On";
    public static final String RESPONSE_ACTION_NAME_AUTO_ROTATE_OFF = "Auto Rotate Off";
    public static final String RESPONSE_ACTION_NAME_AUTO_ROTATE_ALREADY_ON = "Auto Rotate Already On";
    public static final String RESPONSE_ACTION_NAME_AUTO_ROTATE_ALREADY_OFF = "Auto Rotate Already Off";

    /**
     * Only the on value here says "Mode", so building these phrases by joining a feature name with
     * "On" or "Off" would not reproduce all four.
     */
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_MODE_ON = "Power Saving Mode On";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_OFF = "Power Saving Off";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_ALREADY_ON = "Power Saving Already On";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_ALREADY_OFF= "Power Saving Already Off";

    public static final String RESPONSE_ACTION_NAME_LAUNCH_SMARTSTAY = "Smart Stay";

    /**
     * The double underscore is part of this identifier and the next, and must be written as
     * declared.
     */
    public static final String RESPONSE_ACTION_NAME_LAUNCH__PRIVATE_MODE_ON = "Private Mode On";
    public static final String RESPONSE_ACTION_NAME_LAUNCH__PRIVATE_MODE_OFF = "Private Mode Off";

    public static final String RESPONSE_ACTION_NAME_LAUNCH_ULTRA_POWER_SAVING_MODE_ON = "Ultra Power Saving Mode On";
    public static final String RESPONSE_ACTION_NAME_LAUNCH_ULTRA_POWER_SAVING_MODE_OFF= "Ultra Power Saving Mode Off";

    /**
     * Vibrate has only on and already-on values, with no off counterparts.
     */
    public static final String RESPONSE_ACTION_NAME_VIBRATE_ON = "Vibrate On";
    public static final String RESPONSE_ACTION_NAME_VIBRATE_ALREADY_ON = "Vibrate Already On";

    /**
     * These two values put a spaced hyphen, " - ", between the feature and the action.
     */
    public static final String RESPONSE_ACTION_NAME_QUICK_SETTINGS_TURN_ON = "Quick Settings - Turn On";
    public static final String RESPONSE_ACTION_NAME_QUICK_SETTINGS_TURN_OFF = "Quick Settings - Turn Off";

    public static final String RESPONSE_ACTION_NAME_AIRPLANE_MODE_ON = "Airplane Mode On";
    public static final String RESPONSE_ACTION_NAME_AIRPLANE_MODE_OFF = "Airplane Mode Off";
    public static final String RESPONSE_ACTION_NAME_AIRPLANE_MODE_ALREADY_ON = "Airplane Mode Already On";
    public static final String RESPONSE_ACTION_NAME_AIRPLANE_MODE_ALREADY_OFF = "Airplane Mode Already Off";

    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_ON = "Block Mode On";
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_OFF = "Block Mode Off";
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_ALREADY_ON = "Block Mode Already On";
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_ALREADY_OFF = "Block Mode Already Off";

    /**
     * Case is not uniform among these screen names: "Wi-fi" here versus "Wi-Fi" in the action
     * names, and lower-case "location" and "sound and notifications". A case-sensitive match must
     * use these exact strings.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_WIFI = "Wi-fi";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_BLUETOOTH = "Bluetooth";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_LOCATION = "location";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_MORE = "More";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_MOBILE_NETWORKS = "Mobile Networks";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_DATA_USAGE = "Data Usage";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_SOUNDS_AND_NOTIFICATION = "sound and notifications";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_DISPLAY = "Display";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_SCREEN_MIRRORING = "Screen Mirroring";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_STORAGE = "Storage";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_APPLICATIONS = "Applications";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_LOCK_SCREEN_AND_SECURITY = "Lock Screen And Security";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_ACCOUNTS = "Accounts";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_LANGUAGE_AND_INPUT = "Language and Input";
    /**
     * The identifier says USERS, but the value is "User Manual", and a comparison against this
     * constant matches only that text.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_USERS = "User Manual";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_BACKUP_AND_RESET = "Backup and Reset";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_DATE_AND_TIME_SETINGS = "Date and Time";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_ACCESSIBILITY = "Accessibility";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_S_PEN_SETTINGS = "S Pen";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_ABOUT_DEVICE = "About Device";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_TORCH = "Torch";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_BATTERY = "Battery";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_THEME = "Theme";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_NFC_AND_PAYMENT = "NFC and Payment";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_EDGE_SCREEN = "Edge Screen";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_TETHERING_AND_MOBILE_HOTSPOT = "Tethering and Mobile Hotspot";
    /**
     * "Airplane Mode" here is the bare screen name, distinct from the four airplane action phrases
     * above, which add On, Off or Already.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_AIRPLANE_MODE_SETTINGS = "Airplane Mode";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_EASY_MODE = "Easy Mode";

    //S2T Driver
    public static final String COMMAND_RESUME = "Resume";
    /**
     * NONE, NAME, VALUE and TYPE are lower-case single words rather than phrases.
     */
    public static final String NONE = "none";
    public static final String NAME = "name";
    public static final String VALUE  = "value";
    public static final String TYPE = "type";
    /**
     * The command values are spaced phrases, except COMMAND_SCREEN_OFF, which is one CamelCase
     * word.
     */
    public static final String COMMAND_NAVIGATE_CATCH = "Navigate Catch";
    public static final String COMMAND_CALL_BY_NAME = "Call - By Name";
    public static final String COMMAND_APPLICATION_INSTALLED = "Launch App - Installed";
    public static final String COMMAND_SCREEN_OFF = "DeviceLcdOff";

    /*
     * HFD constants
     */
    public static final String HFD_RESPONSE_DATATYPE_CONTACT = "Contact";
    public static final String HFD_RESPONSE_ACTION = "Call Contact Confirmed";
    /**
     * These three field names are lowerCamel. contactID ends in upper-case ID, so a case-sensitive
     * lookup of "contactId" would not match it.
     */
    public static final String HFD_PHONE_NUMBER = "phoneNumber";
    public static final String HFD_CONTACT_NAME = "contactName";
    public static final String HFD_CONTACT_ID = "contactID";

    /**
     * This value is the prefix of "Launch App - Installed" in COMMAND_APPLICATION_INSTALLED. A
     * startsWith test on it would also accept that command, while equals keeps the two apart.
     */
    public static final String LAUNCH_APPLICATION = "Launch App";
    public static final String LAUNCH_ACTION_TAKE_SELFIE = "Take Selfie";

    /**
     * A lowerCamel word like the HFD_ field names, not one of the settings screen phrases above.
     */
    public static final String SETTINGS_NAME = "settingsName";
}
