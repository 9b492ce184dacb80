/*
 * Holds three integer state codes and one settings key string as shared public constants.
 */
package com.samsung.vsf.sharedlib.utils.sdlex;

public class Constants {
    public static final int STATE_NFC_RW_P2P_OFF = 11; // 11, Nfc Reader Writer
    public static final int STATE_CARD_MODE_ON = 5;
    public static final int WIFI_AP_STATE_ENABLED = 13;
	public static final String ZEN_MODE = "zen_mode";

}
