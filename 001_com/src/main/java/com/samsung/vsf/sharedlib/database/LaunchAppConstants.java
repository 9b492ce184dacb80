/*
 * Fixed strings for app-launch handling: store link prefixes, key names for launch response data
 * and its paging, and labels for launch, download and install actions.
 */
package com.samsung.vsf.sharedlib.database;

public class LaunchAppConstants
{
    
    /**
     * Each value ends in "id=", "/" or "q=", so it forms a complete link only once a package id or
     * search text is appended to it.
     */
    public static final String GOOGLE_PLAY_MARKET_URL                = "market://details?id=";
    public static final String SAMSUNG_PLAY_MARKET_URL               = "samsungapps://ProductDetail/";
    public static final String GOOGLE_STORE_URL                      = "https://play.google.com/store/search?c=apps&q=";
    /**
     * Key names for the paging fields of a launch response: first and last index of a page, the
     * current page and the list count.
     */
    public static final String LAUNCH_RESPONSE_DATA_PAGSTARTINDEX    = "pageStartIndex";
    public static final String LAUNCH_RESPONSE_DATA_PAGEENDINDEX     = "pageEndIndex";
    public static final String LAUNCH_RESPONSE_DATA_CURRENTPAGEINDEX = "currentPageIndex";
    public static final String LAUNCH_RESPONSE_LIST_COUNT            = "listCount";
    
    /**
     * Key names for the fields of each entry in a launch response, such as its package, shown
     * value and app name.
     */
    public static final String LAUNCH_VALUE                          = "value";
    public static final String RESPONSE_PACKAGE                      = "package";
    public static final String RESPONSE_DISPLAY_VALUE                = "displayValue";
    public static final String RESPONSE_CONTENT_ID                   = "contentId";
    public static final String RESPONSE_APP_NAME                     = "appName";
    
    /**
     * Labels for the download, confirm and install steps for each store, plus a rejection label;
     * spaces and hyphens are part of each value.
     */
    public static final String LAUNCH_ACTION_DOWNLOAD_GOOGLE         = "Download App - Google Play Store";
    public static final String LAUNCH_ACTION_DOWNLOAD_ORION          = "Download App - Orion Store";
    public static final String LAUNCH_ACTION_CONFIRM_INSTALL_GOOGLE  = "Confirm Install - Google";
    public static final String LAUNCH_ACTION_CONFIRM_INSTALL_ORION   = "Confirm Install - Orion";
    public static final String LAUNCH_ACTION_INSTALL_APP_ORION       = "Install App - Orion";
    public static final String LAUNCH_ACTION_INSTALL_APP_GOOGLE      = "Install App - Google";
    public static final String LAUNCH_ACTION_INSTALL_APP_REJECTION   = "Install App - Rejection";
    public static final String LAUNCH_APP_INSTALLED_ENABLE           = "launchAppsInstalledEnabled";
    
    /**
     * Labels for the other launch actions; "n-Best" below is a separate label of its own.
     */
    public static final String LAUNCH_ACTION_LAUNCH_APPLICATION      = "Launch App";
    public static final String LAUNCH_ACTION_OPEN_S_VOICE            = "Open S Voice";
    public static final String LAUNCH_ACTION_TAKE_SELFIE             = "Take Selfie";
    public static final String LAUNCH_ACTION_DRIVE_MODE              = "Drive Mode";
    public static final String LAUNCH_ACTION_START_RECORDING         = "Start recording";
    
    public static final String LAUNCH_ACTION_N_BEST                  = "n-Best";
    
}
