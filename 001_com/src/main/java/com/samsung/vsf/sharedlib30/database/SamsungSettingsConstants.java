/*
 * Holds fixed strings, grouped by comment into response action names, data-type tags, response map
 * keys, setting-page names, status words, user-preference keys and navigation flags. The class has
 * no methods and no mutable state, so no call order applies. Every member is a public static final
 * String set from a literal. That makes each one a compile-time constant that Java copies into any
 * class referring to it, so a changed value reaches that class only after it is recompiled.
 * Several constants share the same text, so comparing a string with these values cannot always
 * tell which constant it came from.
 */
package com.samsung.vsf.sharedlib30.database;

/**
 * Define constants for Settings namespace.
 */
public class SamsungSettingsConstants {

    /** S-Voice Command Name */
    public static final String RESPONSE_COMMAND_NAME_TERMINATE_SVOICE = "Terminate S-Voice";

    // Flash light, brightness, rotation and mute
    public static final String RESPONSE_ACTION_NAME_VALUE_FLASH_LIGHT_OFF = "FlashLight Off";
    /**
     * Action names come in On/Off pairs that differ only in the last word, e.g. 'FlashLight On'
     * and 'FlashLight Off'. Here the flash light is one word, while the setting name further down
     * is 'Flash Light' with a space, so the two never compare equal.
     */
    public static final String RESPONSE_ACTION_NAME_VALUE_FLASH_LIGHT_ON = "FlashLight On";
    /**
     * These values follow 'Auto <feature> On|Off' with single spaces and title case. A
     * case-sensitive equals against 'auto brightness on' is false, while equalsIgnoreCase is true.
     */
    public static final String RESPONSE_ACTION_NAME_AUTO_BRIGHTNESS_ON = "Auto Brightness On";
    public static final String RESPONSE_ACTION_NAME_AUTO_BRIGHTNESS_OFF = "Auto Brightness Off";
    public static final String RESPONSE_ACTION_NAME_AUTO_ROTATE_ON = "Auto Rotate On";
    public static final String RESPONSE_ACTION_NAME_AUTO_ROTATE_OFF = "Auto Rotate Off";
    /**
     * Mute and unmute are worded as requests rather than states, and this class has no 'Already'
     * variant for them, unlike the surrounding pairs.
     */
    public static final String RESPONSE_ACTION_NAME_MUTE_REQUEST = "Mute Request";
    public static final String RESPONSE_ACTION_NAME_UNMUTE_REQUEST = "Unmute Request";
    /**
     * Each 'Already' value inserts 'Already' before the state word of an On/Off value, e.g. 'Auto
     * Rotate Off' becomes 'Auto Rotate Already Off'.
     */
    public static final String RESPONSE_ACTION_NAME_AUTO_ROTATE_ALREADY_OFF = "Auto Rotate Already Off";
    public static final String RESPONSE_ACTION_NAME_AUTO_ROTATE_ALREADY_ON = "Auto Rotate Already On";
    /**
     * The Wi-Fi Display 'Already' values sit here, while the matching On/Off values are declared
     * in their own group below. All four use the hyphenated 'Wi-Fi'.
     */
    public static final String RESPONSE_ACTION_NAME_WIFI_DISPLAY_ALREADY_OFF = "Wi-Fi Display Already Off";
    public static final String RESPONSE_ACTION_NAME_WIFI_DISPLAY_ALREADY_ON = "Wi-Fi Display Already On";

    // Notification Panel
    public static final String RESPONSE_ACTION_NAME_OPEN_NOTIFICATION_PANEL = "Open Notification Panel";
    /**
     * Opening and closing the panel is a verb pair rather than an On/Off pair, so neither text
     * ends with a status word.
     */
    public static final String RESPONSE_ACTION_NAME_CLOSE_NOTIFICATION_PANEL = "Close Notification Panel";

    /** Wi-Fi Display action names **/
    public static final String RESPONSE_ACTION_NAME_WIFI_DISPLAY_OFF = "Wi-Fi Display Off";
    /**
     * With the two 'Already' values declared earlier, these complete the four Wi-Fi Display
     * strings.
     */
    public static final String RESPONSE_ACTION_NAME_WIFI_DISPLAY_ON = "Wi-Fi Display On";

    /** Common DATA TYPE and VALUES **/
    public static final String RESPONSE_DATATYPE_ACCESS_POINT = "Access Point";
    /**
     * 'Access Point' is a prefix of 'Access Point List', so startsWith cannot separate the single
     * tag from the list tag; only a full comparison does.
     */
    public static final String RESPONSE_DATATYPE_AP_LIST = "Access Point List";
    public static final String RESPONSE_DATATYPE_SETTING = "Setting";
    /**
     * 'Settings Name' begins with 'Setting', so a prefix test on 'Setting' matches both of these
     * tags.
     */
    public static final String RESPONSE_DATATYPE_SETTING_NAME = "Settings Name";

    /**
     * This value sits among the data types but holds a setting name. It writes 'Bluelight' as one
     * word, whereas the preference key 'blueLightFilterOnOff' treats it as two camel-cased words.
     */
    public static final String REPSONSE_SETTINGS_NAME_VALUE_BLUELIGHT_FILTER = "Bluelight Filter";
    /**
     * 'Battery' is also the text of RESPONSE_SETTINGS_NAME_VALUE_BATTERY, so a string equal to
     * 'Battery' matches both constants.
     */
    public static final String RESPONSE_DATATYPE_BATTERY = "Battery";
    /**
     * The single-device tag is a prefix of the list tag, the same pattern as the access point pair
     * above.
     */
    public static final String RESPONSE_DATATYPE_BT_DEVICE = "Bluetooth Device";
    public static final String RESPONSE_DATATYPE_BT_DEVICE_LIST = "Bluetooth Device List";
    /**
     * 'Setting Status' is also the text of RESPONSE_ACTION_NAME_SETTING_STATUS. A Java switch
     * rejects two case labels with the same constant value, so a switch on strings can name only
     * one of the two.
     */
    public static final String RESPONSE_DATATYPE_SETTING_STATUS = "Setting Status";
    public static final String RESPONSE_DATATYPE_VOLUME = "Volume";
    /**
     * 'Volume' is a prefix of 'Volume Percent', so only an exact comparison separates them.
     */
    public static final String RESPONSE_DATATYPE_VOLUME_PERCENT = "Volume Percent";

    /**
     * This tag is all lower case, unlike the other tags, so 'None'.equals of it is false.
     */
    public static final String RESPONSE_DATATYPE_NONE = "none";

    // Response keys
    // Used for Wi-Fi Network List and external storage space
    public static final String RESPONSE_KEY_WIFI_NETWORKS = "wifiNetworks";
    /**
     * Storage and memory space use two distinct keys, so both can sit in one map without one
     * overwriting the other.
     */
    public static final String RESPONSE_KEY_EXTERNAL_STORAGE_SPACE = "storageSpace";
    public static final String RESPONSE_KEY_MEMORY_SPACE = "memorySpace";
    /**
     * 'name' and 'ssid' are also the texts of VBT_SEND_COMMAND_NAME and VBT_SEND_COMMAND_SSID. In
     * any map, a put under either constant of a pair writes the same entry, so the later put
     * replaces the earlier one.
     */
    public static final String RESPONSE_KEY_NAME = "name";
    public static final String RESPONSE_KEY_SSID = "ssid";
    public static final String RESPONSE_KEY_DATATYPE = "dataType";

    // Setting Names and Values
    public static final String RESPONSE_SETTINGS_NAME_VALUE_LANGUAGE_AND_INPUT = "Language and Input";

    /**
     * Setting-name values mix title case ('Battery', 'Screen Mirroring') with lower case
     * ('location', 'font'). An exact comparison must use the casing declared here.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_BATTERY = "Battery";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_SCREEN_MIRRORING = "Screen Mirroring";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_QUICK_DIAL = "Quick Dial";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_BLUETOOTH = "Bluetooth";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_AIRPLANE_MODE_SETTINGS = "Airplane Mode";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_FLASH_LIGHT = "Flash Light";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_MOBILE_NETWORKS = "Mobile Networks";

    /**
     * The value is three capitalised words, while the preference key for the same feature,
     * 'alwaysOnDisplaySettings', is a different string, so the two groups never collide.
     */
    public static final String RESPINSE_SETTINGS_NAME_VALUE_ALWAYS_ON_DSIPLAY = "Always On Display";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_GLOBAL_ROAMING = "Global Roaming";
    /**
     * 'Torch' and 'Flash Light' are distinct setting names. The torch action values 'Torch On' and
     * 'Torch Off' build on this word, not on 'Flash Light'.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_TORCH = "Torch";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_HELP = "Help";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_STORAGE = "Storage";
    /**
     * 'sound and vibrations' and 'sound and notifications' share the prefix 'sound and ', so
     * startsWith on that prefix cannot tell them apart. Both are lower case, unlike most of their
     * neighbours.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_SOUND_AND_VIBRATIONS = "sound and vibrations";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_USERS = "Users";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_APPLICATIONS = "Applications";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_T_ROAMING = "T Roaming";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_THEME = "Theme";
    public static final String RESPONSE_SETTING_NAME_VALUE_S_FINDER = "S-Finder";
    /**
     * 'Wi-fi' has a lower-case f, while the Wi-Fi action texts below use 'Wi-Fi'. For example,
     * "Wi-fi".equals("Wi-Fi") is false.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_WIFI = "Wi-fi";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_MY_EVENT = "My Event";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_MORE = "More";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_TETHERING_AND_MOBILE_HOTSPOT = "Tethering and Mobile Hotspot";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_SOUNDS_AND_NOTIFICATION = "sound and notifications";
    /**
     * 'notifications' is also the tail of 'sound and notifications', so endsWith or contains with
     * this value is true for both.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_NOTIFICATIONS = "notifications";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_DISPLAY = "Display";
    /**
     * 'location' is lower case while the names on either side are title case, so a lookup with
     * 'Location' misses it.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_LOCATION = "location";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_BACKUP_AND_RESET = "Backup and Reset";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_DATE_AND_TIME_SETINGS = "Date and Time";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_ACCESSORIES_SETTINGS = "Accessories";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_ABOUT_DEVICE = "About Device";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_NFC_AND_PAYMENT = "NFC and Payment";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_PRINTING = "Printing";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_ACCOUNTS = "Accounts";
    /**
     * 'font' is lower case, so a case-sensitive comparison with 'Font' is false.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_FONT = "font";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_ACCESSIBILITY = "Accessibility";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_USEFUL_FEATURES = "useful features";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_MOTIONS_AND_GESTURES = "motions and gestures";
    /**
     * 'And' is capitalised here, while 'Backup and Reset' and 'NFC and Payment' use 'and'. Code
     * that builds these texts from words must keep each form exactly.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_LOCK_SCREEN_AND_SECURITY = "Lock Screen And Security";

    public static final String RESPONSE_SETTINGS_NAME_VALUE_WALLPAPER = "Wallpaper";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_S_PEN_SETTINGS = "S Pen";
    /**
     * 'home screen' is lower case, while 'Edge Screen' below is title case.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_HOME_SCREEN = "home screen";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_DATA_USAGE = "Data Usage";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_DO_NOT_DISTURB = "Do Not Disturb";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_EDGE_SCREEN = "Edge Screen";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_PRIVACY_AND_SAFETY = "privacy and safety";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_EASY_MODE = "Easy Mode";
    /**
     * 'developerOptions' is camelCase with no space, the only setting-name value written that way.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_DEVELOPER_OPTINS = "developerOptions";
    /**
     * 'finger print' is two words, while the preference key 'fingerprintSettings' joins them.
     */
    public static final String RESPONSE_SETTINGS_NAME_VALUE_FINGERPRINT = "finger print";
    public static final String RESPONSE_SETTINGS_NAME_VALUE_RINGTONE = "ringtone";

    // Setting Status
    public static final String RESPONSE_SETTING_STATUS_OFF = "Off";
    /**
     * The status words are title case, and they also end the On/Off action values above, e.g. 'GPS
     * On'.
     */
    public static final String RESPONSE_SETTING_STATUS_ON = "On";
    /**
     * This is a display phrase with lower-case words rather than a short tag or key.
     */
    public static final String DISPLAY_TEXT_HERE_IS_YOUR_PHONE_INFORMATION="Your phone information";
    /**
     * Despite its prefix, the value is the camelCase 'wiFiHotSpot'. It differs from the preference
     * key 'wifiHotSpotOnOff' in case and in suffix, so neither matches the other.
     */
    public static final String RESPONSE_POP_UP_WIFI_HOT_SPOT_API_UNSUPPORTED_FEATURE  ="wiFiHotSpot";

    //Settings Action names
    public static final String RESPONSE_ACTION_NAME_SETTING_STATUS = "Setting Status";
    public static final String RESPONSE_ACTION_NAME_SHOW_ABOUT_PHONE = "Show About Phone";
    /**
     * 'Terminate SVoice' has no hyphen, while RESPONSE_COMMAND_NAME_TERMINATE_SVOICE is 'Terminate
     * S-Voice', so the two texts never compare equal.
     */
    public static final String RESPONSE_ACTION_NAME_TERMINATE_SVOICE = "Terminate SVoice";
    public static final String RESPONSE_ACTION_NAME_CHANGE_SVOICE_LANGUAGE = "Launch S Voice Settings Page";
    /**
     * 'SetVolumeMax' has no spaces, unlike 'Set Volume' below, so neither string is a prefix of
     * the other.
     */
    public static final String RESPONSE_ACTION_NAME_SET_VOLUME_MAX = "SetVolumeMax";
    public static final String RESPONSE_ACTION_NAME_LIST_ACCESS_POINTS = "List Access Points";
    /**
     * These two constants lack ACTION_NAME in their names but hold action-style text like their
     * neighbours.
     */
    public static final String RESPONSE_SHOW_ACCESS_POINTS = "Show Access Points";
    public static final String RESPONSE_CHANGE_ACCESS_POINT = "Change Access Point";
    /**
     * The value begins with a space, so an exact comparison matches only input that keeps it.
     * Calling trim() on either side breaks the match.
     */
    public static final String RESPONSE_ACTION_NAME_ONE_CONNECTED_ACCESS_POINT = " One Connected Access Point";
    public static final String RESPONSE_ACTION_NAME_LIST_BT_DEVICES = "List Bluetooth Devices";
    public static final String RESPONSE_ACTION_NAME_CONNECT_TO_BLUETOOTH_DEVICE = "Connect to Bluetooth Device";
    /**
     * The Rejected value is the connect value plus ' Rejected', so startsWith("Connect to
     * Bluetooth Device") is true for both.
     */
    public static final String RESPONSE_ACTION_NAME_CONNECT_TO_BLUETOOTH_DEVICE_REJECTED = "Connect to Bluetooth Device Rejected";
    public static final String RESPONSE_ACTION_NAME_VIBRATE_ON = "Vibrate On";
    public static final String RESPONSE_ACTION_NAME_VIBRATE_OFF = "Vibrate Off";
    public static final String RESPONSE_ACTION_NAME_VIBRATE_ALREADY_ON = "Vibrate Already On";
    public static final String RESPONSE_ACTION_NAME_VIBRATE_ALREADY_OFF = "Vibrate Already Off";
    public static final String RESPONSE_ACTION_NAME_SET_VOLUME = "Set Volume";
    /**
     * The four volume step values share the prefix 'Volume Up - ' or 'Volume Down - '. For
     * example, 'Volume Up - Up' and 'Volume Up - Max Reached' agree up to the dash, so only a full
     * comparison separates a normal step from the limit case.
     */
    public static final String RESPONSE_ACTION_NAME_VOLUME_UP = "Volume Up - Up";
    public static final String RESPONSE_ACTION_NAME_VOLUME_DOWN = "Volume Down - Down";
    public static final String RESPONSE_ACTION_NAME_VOLUME_MAX_REACHED = "Volume Up - Max Reached";
    public static final String RESPONSE_ACTION_NAME_VOLUME_MIN_REACHED = "Volume Down - Min Reached";
    /**
     * Each Request/Reply pair differs only in its last word, here and for block mode, storage and
     * power saving.
     */
    public static final String RESPONSE_ACTION_NAME_SET_VOLUME_BY_VALUE_REQUEST = "Set Volume By Value Request";
    public static final String RESPONSE_ACTION_NAME_SET_VOLUME_BY_VALUE_REPLY = "Set Volume By Value Reply";
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_INFORMATION_REQUEST = "Block Mode Information Request";
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_INFORMATION_REPLY = "Block Mode Information Reply";
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_NO_SUBSETTING_ACTIVE = "Block Mode No Subsetting Active";
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_ALREADY_OFF = "Block Mode Already Off";
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_ALREADY_ON = "Block Mode Already On";
    /**
     * Most confirm values put 'Confirm ' before a feature name. The Wi-Fi confirm constant further
     * down holds 'Connect to Wi-Fi Network' instead, so it does not share this prefix.
     */
    public static final String RESPONSE_ACTION_NAME_CONFIRM_CALL_BLOCK_MODE = "Confirm Call Block Mode";
    public static final String RESPONSE_ACTION_NAME_CONFIRM_BT_DEVICE = "Confirm Bluetooth Device";
    public static final String RESPONSE_ACTION_NAME_CONFIRM_ACCESS_POINT = "Confirm Access Point";
    public static final String RESPONSE_ACTION_NAME_CONFIRM_AIRPLANE_MODE = "Confirm Airplane Mode";
    public static final String RESPONSE_ACTION_NAME_CONFIRM_POWER_SAVING_MODE = "Confirm Power Saving Mode";
    public static final String RESPONSE_ACTION_NAME_STORAGE_INFORMATION_REQUEST = "Storage Information Request";
    public static final String RESPONSE_ACTION_NAME_STORAGE_INFORMATION_REPLY = "Storage Information Reply";
    public static final String RESPONSE_ACTION_NAME_DISPLAY_MEMORY_SPACE = "Display Memory Space";
    public static final String RESPONSE_ACTION_NAME_DISPLAY_STORAGE_SPACE = "Display Storage Space";

    // Airplane Mode
    public static final String RESPONSE_ACTION_NAME_AIRPLANE_MODE_ON = "Airplane Mode On";
    public static final String RESPONSE_ACTION_NAME_AIRPLANE_MODE_OFF = "Airplane Mode Off";
    public static final String RESPONSE_ACTION_NAME_AIRPLANE_MODE_ALREADY_ON = "Airplane Mode Already On";
    public static final String RESPONSE_ACTION_NAME_AIRPLANE_MODE_ALREADY_OFF = "Airplane Mode Already Off";

    // Block Mode
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_ON = "Block Mode On";
    /**
     * Block mode has its On/Off values here, while its 'Already' values are declared earlier among
     * the action names.
     */
    public static final String RESPONSE_ACTION_NAME_BLOCK_MODE_OFF = "Block Mode Off";

    // Call Block Mode
    public static final String RESPONSE_ACTION_NAME_CALL_BLOCK_MODE_ALREADY_OFF = "Call Block Mode Already Off";
    /**
     * The call block values end with the plain block-mode text, so endsWith("Block Mode Off") is
     * true for both 'Call Block Mode Off' and 'Block Mode Off'.
     */
    public static final String RESPONSE_ACTION_NAME_CALL_BLOCK_MODE_ALREADY_ON = "Call Block Mode Already On";
    public static final String RESPONSE_ACTION_NAME_CALL_BLOCK_MODE_ON = "Call Block Mode On";
    public static final String RESPONSE_ACTION_NAME_CALL_BLOCK_MODE_OFF = "Call Block Mode Off";

    // Power Saving Mode
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_MODE_ON = "Power Saving Mode On";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_MODE_REJECTED = "Power Saving Mode Rejected";
    /**
     * This rejection text has no 'Mode', while the other rejection above is 'Power Saving Mode
     * Rejected'.
     */
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_OFF_REJECTED = "Power Saving Off Rejected";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_INFORMATION_REQUEST = "Power Saving Information Request";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_INFORMATION_REPLY = "Power Saving Information Reply";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_NO_SUBSETTING_ACTIVE = "Power Saving No Subsetting Active";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_ALREADY_ON = "Power Saving Already On";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_ALREADY_OFF = "Power Saving Already Off";
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_OFF = "Power Saving Off";
    /**
     * 'Ultra Power Saving Mode On' contains 'Power Saving Mode On' as a substring, so contains()
     * matches both it and RESPONSE_ACTION_NAME_POWER_SAVING_MODE_ON.
     */
    public static final String RESPONSE_ACTION_NAME_LAUNCH_ULTRA_POWER_SAVING_MODE_ON = "Ultra Power Saving Mode On";
    public static final String RESPONSE_ACTION_NAME_LAUNCH_ULTRA_POWER_SAVING_MODE_OFF = "Ultra Power Saving Mode Off";
    /**
     * This value has no 'Mode', and the earlier 'Confirm Power Saving Mode' is not a prefix of it,
     * so the two confirm texts stay separate.
     */
    public static final String RESPONSE_ACTION_NAME_CONFIRM_POWER_SAVING_MODE_OFF = "Confirm Power Saving Off";
    /**
     * 'Power Saving On' and 'Power Saving Mode On' are distinct strings that both name switching
     * power saving on.
     */
    public static final String RESPONSE_ACTION_NAME_POWER_SAVING_ON = "Power Saving On";

    // Drive Mode
    public static final String RESPONSE_ACTION_NAME_DRIVE_MODE_ALREADY_OFF = "Drive Mode Already Off";
    public static final String RESPONSE_ACTION_NAME_DRIVE_MODE_ALREADY_ON = "Drive Mode Already On";
    public static final String RESPONSE_ACTION_NAME_DRIVE_MODE_ON = "Drive Mode On";
    public static final String RESPONSE_ACTION_NAME_DRIVE_MODE_OFF = "Drive Mode Off";

    // Unsupported Feature
    public static final String RESPONSE_ACTION_NAME_UNSUPPORTED_FEATURE = "Unsupported Feature";
    /**
     * 'Not Allowed' differs from the 'Not Available' texts used for missing pages and options, so
     * the two outcomes can be told apart.
     */
    public static final String RESPONSE_ACTION_NAME_SECURE_LOCK_DISALLOWED_FEATURE = "Not Allowed";

    // Torch
    public static final String RESPONSE_ACTION_NAME_TORCH_ON = "Torch On";
    public static final String RESPONSE_ACTION_NAME_TORCH_OFF = "Torch Off";

    // GPS
    public static final String RESPONSE_ACTION_NAME_GPS_ON = "GPS On";
    public static final String RESPONSE_ACTION_NAME_GPS_OFF = "GPS Off";
    /**
     * GPS has four values: On, Off and an 'Already' form of each. Sync and NFC below follow the
     * same pattern.
     */
    public static final String RESPONSE_ACTION_NAME_GPS_ALREADY_ON = "GPS Already On";
    public static final String RESPONSE_ACTION_NAME_GPS_ALREADY_OFF = "GPS Already Off";

    // Sync
    public static final String RESPONSE_ACTION_NAME_SYNC_ON = "Sync On";
    public static final String RESPONSE_ACTION_NAME_SYNC_OFF = "Sync Off";
    public static final String RESPONSE_ACTION_NAME_SYNC_ALREADY_ON = "Sync Already On";
    public static final String RESPONSE_ACTION_NAME_SYNC_ALREADY_OFF = "Sync Already Off";

    // NFC
    public static final String RESPONSE_ACTION_NAME_NFC_ON = "NFC On";
    public static final String RESPONSE_ACTION_NAME_NFC_OFF = "NFC Off";
    public static final String RESPONSE_ACTION_NAME_NFC_ALREADY_ON = "NFC Already On";
    public static final String RESPONSE_ACTION_NAME_NFC_ALREADY_OFF = "NFC Already Off";

    // High/Low Battery
    public static final String RESPONSE_ACTION_NAME_HIGH_BATERY = "High Battery";
    public static final String RESPONSE_ACTION_NAME_LOW_BATERY  = "Low Battery";

    // Setting page not available
    public static final String ACTION_NAME_LAUNCH_PAGE_NOT_AVAILABLE = "Launch Page - Not Available";

    // Wifi Network
    public static final String RESPONSE_ACTION_NAME_NO_NETWORK_FOUND = "No Networks Found";
    /**
     * These two share the 'No ' prefix and the ' Found' suffix, so only the middle word separates
     * them.
     */
    public static final String RESPONSE_ACTION_NAME_NO_DEVICE_FOUND = "No Devices Found";

    // Mobile Data
    public static final String RESPONSE_ACTION_NAME_MOBILE_DATA_ALREADY_ON = "Mobile Data Already On";
    public static final String RESPONSE_ACTION_NAME_MOBILE_DATA_ALREADY_OFF = "Mobile Data Already Off";
    public static final String RESPONSE_ACTION_NAME_MOBILE_DATA_ON = "Mobile Data On";
    public static final String RESPONSE_ACTION_NAME_MOBILE_DATA_OFF = "Mobile Data Off";
    public static final String RESPONSE_ACTION_NAME_PLM_SYNC = "PLM Sync";

    // Bluetooth
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_ON = "Bluetooth On";
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_OFF = "Bluetooth Off";
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_ALREADY_ON = "Bluetooth Already On";
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_ALREADY_OFF = "Bluetooth Already Off";
    /**
     * 'Bluetooth Already Connected' ends with the Wi-Fi value 'Already Connected', so
     * endsWith("Already Connected") is true for both.
     */
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_ALREADY_CONNECTED = "Bluetooth Already Connected";
    public static final String RESPONSE_ACTION_NAME_BLUETOOTH_DEVICE_REQUEST = "Bluetooth Device Request";
    /**
     * This constant lacks ACTION_NAME in its name, and its value uses 'Device' in the singular.
     */
    public static final String RESPONSE_DISCOVER_BLUETOOTH_DEVICES = "Discover Bluetooth Device";

    // Wifi
    public static final String RESPONSE_ACTION_NAME_WIFI_ALREADY_CONNECTED = "Already Connected";
    public static final String RESPONSE_ACTION_NAME_WIFI_NETWORK_REQUEST = "Wi-Fi Network Request";
    public static final String RESPONSE_ACTION_NAME_WIFI_IS_OFF = "Wi-Fi Is Off";
    /**
     * These values start with 'Turn ', unlike most feature pairs, so the 'Wi-Fi Already Off' value
     * below is not built by inserting a word into 'Turn Wi-Fi Off'.
     */
    public static final String RESPONSE_ACTION_NAME_WIFI_ON = "Turn Wi-Fi On";
    public static final String RESPONSE_ACTION_NAME_WIFI_OFF = "Turn Wi-Fi Off";
    public static final String RESPONSE_ACTION_NAME_WIFI_ALREADY_OFF = "Wi-Fi Already Off";
    /**
     * The rejected value is this text plus ' Rejected', the same pattern as the Bluetooth connect
     * pair.
     */
    public static final String RESPONSE_ACTION_NAME_CONFIRM_WIFI_NETWORK = "Connect to Wi-Fi Network";
    public static final String RESPONSE_ACTION_NAME_CONFIRM_WIFI_NETWORK_REJECTED = "Connect to Wi-Fi Network Rejected";
    public static final String RESPONSE_ACTION_NAME_WIFI_NETWORK_SEARCH_REQUEST = "Wi-Fi Network Search Request";

    // Wifi Hotspot
    public static final String RESPONSE_ACTION_NAME_WIFI_HOTSPOT_ALREADY_ON = "Wi-Fi Hotspot Already On";
    /**
     * The hotspot values put 'Hotspot' after 'Wi-Fi', so 'Wi-Fi Already Off' is not a substring of
     * 'Wi-Fi Hotspot Already Off'.
     */
    public static final String RESPONSE_ACTION_NAME_WIFI_HOTSPOT_ALREADY_OFF = "Wi-Fi Hotspot Already Off";
    public static final String RESPONSE_ACTION_NAME_WIFI_HOTSPOT_ON = "Wi-Fi Hotspot On";
    public static final String RESPONSE_ACTION_NAME_WIFI_HOTSPOT_OFF = "Wi-Fi Hotspot Off";

    // Screen Mirroring
    public static final String RESPONSE_ACTION_NAME_LAUNCH_SCREEN_MIRRORING_ON = "ScreenMirroring On";
    /**
     * 'ScreenMirroring' is one word in these action values but two words in the setting name
     * 'Screen Mirroring'.
     */
    public static final String RESPONSE_ACTION_NAME_LAUNCH_SCREEN_MIRRORING_OFF = "ScreenMirroring Off";

    //Quick Settings
    public static final String RESPONSE_ACTION_NAME_QUICK_SETTINGS_TURN_ON = "Quick Settings - Turn On";
    /**
     * Quick-settings values separate the feature from the state with ' - ', and the 'Already'
     * forms drop 'Turn', e.g. 'Quick Settings - Turn On' against 'Quick Settings - Already On'.
     */
    public static final String RESPONSE_ACTION_NAME_QUICK_SETTINGS_TURN_OFF = "Quick Settings - Turn Off";
    public static final String RESPONSE_ACTION_NAME_QUICK_SETTING_ALREADY_ON = "Quick Settings - Already On";
    public static final String RESPONSE_ACTION_NAME_QUICK_SETTING_ALREADY_OFF = "Quick Settings - Already Off";

    // Private mode
    public static final String RESPONSE_ACTION_NAME_LAUNCH__PRIVATE_MODE_ON = "Private Mode On";
    public static final String RESPONSE_ACTION_NAME_LAUNCH__PRIVATE_MODE_OFF = "Private Mode Off";

    //SmartStay
    public static final String RESPONSE_ACTION_NAME_LAUNCH_SMARTSTAY_ON = "SmartStay On";
    public static final String RESPONSE_ACTION_NAME_LAUNCH_SMARTSTAY_OFF = "SmartStay Off";
    /**
     * 'Smart Stay' has a space, unlike 'SmartStay On' and 'SmartStay Off', so it is not their
     * prefix.
     */
    public static final String RESPONSE_ACTION_NAME_LAUNCH_SMARTSTAY = "Smart Stay";

    //System Update
    public static final String RESPONSE_ACTION_NAME_LAUNCH_SYSTEM_UPDATE_PAGE = "Launch System Update Page";

    // S Beam
    public static final String RESPONSE_ACTION_NAME_SBEAM_ON = "S Beam On";
    public static final String RESPONSE_ACTION_NAME_SBEAM_OFF = "S Beam Off";
    public static final String RESPONSE_ACTION_NAME_SBEAM_ALREADY_ON = "S Beam Already On";
    public static final String RESPONSE_ACTION_NAME_SBEAM_ALREADY_OFF = "S Beam Already Off";

    //DownloadBooster
    public static final String RESPONSE_ACTION_NAME_LAUNCH_DOWNLOAD_BOOSTER_ON = "Download Booster On";
    public static final String RESPONSE_ACTION_NAME_LAUNCH_DOWNLOAD_BOOSTER_OFF = "Download Booster Off";

    /**
     * This is a camelCase key. The battery preference key is 'batteryPercent', a different string,
     * so a value stored under one key cannot be read under the other.
     */
    public static final String RESPONSE_BATTERY_PERCENTAGE = "batteryPercentage";

    /**
     * 'oneApAlreadyConnected' is camelCase, while the No-op values below are spaced phrases.
     */
    public static final String VBT_SEND_COMMAND_ONE_AP_ALREADY_CONNECTED = "oneApAlreadyConnected";

    /**
     * Each No-op value is 'No-op ' followed by an action text. For example, 'No-op List Access
     * Points' is that prefix plus the text of RESPONSE_ACTION_NAME_LIST_ACCESS_POINTS.
     */
    public static final String VBT_SEND_COMMAND_NO_OP_AUTO_ACCESS_POINT = "No-op Auto Access Point";
    public static final String VBT_SEND_COMMAND_NO_OP_LIST_BLUETOOTH_DEVICES = "No-op List Bluetooth Devices";
    public static final String VBT_SEND_COMMAND_NO_OP_LIST_ACCESS_POINTS = "No-op List Access Points";
    public static final String VBT_SEND_COMMAND_SSID = "ssid";
    public static final String VBT_SEND_COMMAND_NAME = "name";
    /**
     * 'listsize' is all lower case, unlike the camelCase keys elsewhere.
     */
    public static final String VBT_SEND_COMMAND_LIST_SIZE = "listsize";

    //Settings Status
    public static final String RESPONSE_STATUS_NAME_SUCCESS = "Success";
    /**
     * 'Exceeds Range' has a space while 'AlreadySet' below has none, so the status texts do not
     * share one word style.
     */
    public static final String RESPONSE_STATUS_NAME_EXCEEDS_RANGE = "Exceeds Range";
    public static final String RESPONSE_STATUS_NAME_ALREADY_SET = "AlreadySet";

    // User Preferences
    public static final String USER_PREFERENCES_USER_SETTINGS = "userSettings";
    public static final String USER_PREFERENCES_WIFI_NETWORK = "wifiNetwork";
    /**
     * Preference keys are mostly lower camelCase, but 'AirplaneMode', 'DNDSettings' and
     * 'NotificationOnOff' start with a capital. Map lookups are case-sensitive, so each key must
     * be used exactly as declared.
     */
    public static final String USER_PREFERENCES_AIRPLANE_MODE = "AirplaneMode";
    /**
     * Keys of ON_OFF constants end in 'OnOff' and keys of _SETTINGS constants end in 'Settings',
     * e.g. 'mobileDataOnOff' and 'displaySettings'.
     */
    public static final String USER_PREFERENCES_MOBILE_DATA_ON_OFF = "mobileDataOnOff";
    public static final String USER_PREFERENCES_AUTO_BRIGHTNESS_ON_OFF = "autoBrightnessOnOff";
    public static final String USER_PREFERENCES_BLUE_LIGHT_FILTER_ON_OFF = "blueLightFilterOnOff";
    public static final String USER_PREFERENCES_BLUETOOTH_DEVICE = "bluetoothDevice";
    public static final String USER_PREFERENCES_BLOCK_MODE_ON_OFF = "blockModeOnOff";
    public static final String USER_PREFERENCES_VIBRATE_ON_OFF = "vibrateOnOff";
    public static final String USER_PREFERENCES_AUTO_ROTATE_ON_OFF = "autoRotateOnOff";
    public static final String USER_PREFERENCES_BLUETOOTH_ON_OFF = "bluetoothOnOff";
    public static final String USER_PREFERENCES_MUTE_ON_OFF = "muteOnOff";
    public static final String USER_PREFERENCES_VOLUME_PERCENT = "volumePercent";
    public static final String USER_PREFERENCES_WIFI_ON_OFF = "wifiOnOff";
    public static final String USER_PREFERENCES_BATTERY_PERCENT = "batteryPercent";
    public static final String USER_PREFERENCES_POWER_SAVING_MODE_ON_OFF = "powerSavingModeOnOff";
    public static final String USER_PREFERENCES_CALL_BLOCK_MODE_ON_OFF = "callBlockModeOnOff";
    public static final String USER_PREFERENCES_PRIVACY_AND_SAFETY_SETTINGS = "privacyAndSafetySettings";
    /**
     * 'soundandVibrationsSettings' keeps 'and' lower case inside the camelCase, while
     * 'privacyAndSafetySettings' capitalises it.
     */
    public static final String USER_PREFERENCES_SOUND_AND_VIBRATIONS_SETTINGS = "soundandVibrationsSettings";
    public static final String USER_PREFERENCES_NOTIFICATIONS_SETTINGS = "notificationsSettings";
    public static final String USER_PREFERENCES_DISPLAY_SETTINGS = "displaySettings";
    public static final String USER_PREFERENCES_GPS_ON_OFF = "gpsOnOff";
    public static final String USER_PREFERENCES_NAVIGATE_BY_TYPE_SUPPORTED = "navigationByTypeSupported";
    public static final String USER_PREFERENCES_MEDIA_MIN_VOLUME_BUT_ONE = "volumeLevel";
    /**
     * 'notification' here and 'NotificationOnOff' below differ in case and length, so they are
     * separate map entries.
     */
    public static final String USER_PREFERENCES_NOTIFICATION = "notification";
    public static final String USER_PREFERENCES_EASY_MODE_SETTINGS = "easyModeSettings";
    public static final String USER_PREFERENCES_SET_VOLUME_LEVEL_SUPPORTED = "setVolumeLevelSupported";
    /**
     * 'setMaxVolumeSupported' has no 'Level', unlike 'setVolumeLevelSupported' above.
     */
    public static final String USER_PREFERENCES_SET_MAX_VOLUME_LEVEL_SUPPORTED = "setMaxVolumeSupported";
    public static final String USER_PREFERENCES_LOCATION_SETTINGS = "locationSettings";
    public static final String USER_PREFERENCES_ACCESSIBILITY_SETTINGS = "accessibilitySettings";
    public static final String USER_PREFERENCES_USEFUL_FEATURES_SETTINGS = "usefulFeaturesSettings";
    public static final String USER_PREFERENCES_APPLICATION_SETTINGS = "applicationsSettings";
    public static final String USER_PREFERENCES_ACCOUNT_SETTINGS = "accountsSettings";
    public static final String USER_PREFERENCES_BACKUP_RESET_SETTINGS = "backupResetSettings";
    public static final String USER_PREFERENCES_DATE_TIME_SETTINGS = "datetimeSettings";
    public static final String USER_PREFERENCES_HOME_SCREEN_SETTINGS = "homeScreenSettings";
    public static final String USER_PREFERENCES_LANGUAGE_INPUT_SETTINGS = "languageInputSettings";
    public static final String USER_PREFERENCES_LOCK_SCREEN_SETTINGS = "lockScreenSettings";
    public static final String USER_PREFERENCES_MOTION_GESTURE_SETTINGS = "motionsGesturesSettings";
    public static final String USER_PREFERENCES_ABOUT_DEVICE_SETTINGS = "aboutDeviceSettings";
    public static final String USER_PREFERENCES_ACCESSORIES_SETTINGS = "accessoriesSettings";
    public static final String USER_PREFERENCES_ALWAYS_ON_DISPLAY = "alwaysOnDisplaySettings";
    public static final String USER_PREFERENCES_BATTERY_SETTINGS = "batterySettings";
    public static final String USER_PREFERENCES_DONWLOAD_BOOSTER_ON_OFF = "downloadBoosterOnOff";
    /**
     * 'DNDSettings' starts with capital letters, unlike the lower-camelCase keys around it.
     */
    public static final String USER_PREFERENCES_DO_NOT_DISTURB_SETTINGS = "DNDSettings";
    public static final String USER_PREFERENCES_DRIVE_MODE_ON_OFF = "driveModeOnOff";
    public static final String USER_PREFERENCES_EDGE_SECREEN_SETTINGS = "edgeScreenSettings";
    public static final String USER_PREFERENCES_FINGERPRINT_SETTINGS = "fingerprintSettings";
    public static final String USER_PREFERENCES_FLASH_LIGHT_ON_OFF = "flashlightOnOff";
    public static final String USER_PREFERENCES_FONT_SETTINGS = "fontSettings";
    public static final String USER_PREFERENCES_GLOBAL_ROAMING_SETTINGS = "globalRoamingSettings";
    public static final String USER_PREFERENCES_HELP_SETTINGS = "helpSettings";
    /**
     * 'mobileHotSpotSettings' and 'wifiHotSpotOnOff' below are separate keys that use the two
     * suffix styles.
     */
    public static final String USER_PREFERENCES_MOBILE_HOTSPOT_SETTINGS = "mobileHotSpotSettings";
    public static final String USER_PREFERENCES_MOBILE_NTEWORK_SETTINGS = "mobileNetworksSettings";
    public static final String USER_PREFERENCES_MORE_SETTINGS = "moreSettings";
    public static final String USER_PREFERENCES_NFC_AND_PAYMENT_SETTINGS = "nfcAndPaymentSettings";
    public static final String USER_PREFERENCES_NFC_ON_OFF = "nfcOnOff";
    public static final String USER_PREFERENCES_NOTIFICATION_ON_OFF = "NotificationOnOff";
    public static final String USER_PREFERENCES_PRINTING_SETTINGS = "printingSettings";
    public static final String USER_PREFERENCES_PRIVATE_MODE_ON_OFF = "privateModeOnOff";
    public static final String USER_PREFERENCES_QUICK_DIAL_SETTINGS = "quickDialSettings";
    public static final String USER_PREFERENCES_RINGTONE_SETTINGS = "ringtoneSettings";
    public static final String USER_PREFERENCES_SBEAM_ON_OFF = "sbeamOnOff";
    public static final String USER_PREFERENCES_SCREEN_MIRRORING = "screenMirroring";
    public static final String USER_PREFERENCES_SMART_STAY_ON_OFF = "smartStayOnOff";
    public static final String USER_PREFERENCES_SOUNT_AND_NOTIFICATIONS_SETTINGS = "soundAndNotificationsSettings";
    public static final String USER_PREFERENCES_STORAGE_SETTINGS = "storageSettings";
    public static final String USER_PREFERENCES_SYNC_ON_OFF = "syncOnOff";
    public static final String USER_PREFERENCES_S_PEN_SETTINGS = "sPenSettings";
    public static final String USER_PREFERENCES_THEME_SETTINGS = "themeSettings";
    public static final String USER_PREFERENCES_TORCH_ON_OFF = "torchOnOff";
    public static final String USER_PREFERENCES_ULTRA_POWER_SAVING_OF_OFF = "ultraPowerSavingOnOff";
    public static final String USER_PREFERENCES_WALLPAPER_SETTINGS = "wallPaperSettings";
    public static final String USER_PREFERENCES_WIFI_HOT_SPOT_ON_OFF = "wifiHotSpotOnOff";

    //Navigation support
    public static final String USER_PREFERENCES_CANCEL_ROUTE_ENABLE = "navigationCancelRouteEnabled";
    /**
     * The first three navigation keys start with 'navigation' and end in 'Enabled'. The last three
     * end in 'Enabled' but have no 'navigation' prefix, e.g. 'showRouteEnabled'.
     */
    public static final String USER_PREFERENCES_PERSONAL_DESTINATION_ENABLE = "navigationPersonalDestinationEnabled";
    public static final String USER_PREFERENCES_REVERSE_ROUTE_ENABLE = "navigationReverseRouteEnabled";
    public static final String USER_PREFERENCES_SHOW_ROUTE_ENABLED = "showRouteEnabled";
    public static final String USER_PREFERENCES_TRAFFIC_DATA_ENABLED = "trafficDataEnabled";
    public static final String USER_PREFERENCES_ZERO_SETTINGS_ENABLED = "zeroSettingsEnabled";

    // Not Available string when settings option is not available
    public static final String RESPONSE_NOT_AVAILABLE = "Not Available";

}
