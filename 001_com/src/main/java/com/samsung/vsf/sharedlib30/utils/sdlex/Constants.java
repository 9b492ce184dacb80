/*
 * Groups one settings key string and three integer state codes as public static constants.
 */
package com.samsung.vsf.sharedlib30.utils.sdlex;

public class Constants {
    public static final String ZEN_MODE = "zen_mode";
    public static final int STATE_CARD_MODE_ON = 5;
    public static final int STATE_NFC_RW_P2P_OFF = 11;
    public static final int WIFI_AP_STATE_ENABLED = 13;
}
