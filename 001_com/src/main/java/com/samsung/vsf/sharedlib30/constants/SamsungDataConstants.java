package com.samsung.vsf.sharedlib30.constants;

public class SamsungDataConstants {

    /* Flag to use either server-side DP OR
     * client-side DP (if false - always use server-side DP) */
    public static boolean useClientDP = false;

    /* Flag to use ASR Streaming */
    public static boolean USE_ASR_STREAMING = true;

    /* Flag to select between default encoder(s) - MultimediaApi and our custom jspeex */
    public static boolean useJSpeexEncoder = false;

    /**
     * These stay 0 until assigned elsewhere.
     */
    public static int MEMO_DB_ID;
    public static int ALARM_DB_ID;
    public static boolean APPLICATION_HADLIST = false;
    /**
     * Indexes are held as strings, not ints.
     */
    public static String APPLICATION_LIST_ITEM_INDEX = "0";
    public static String APPLICATION_CURRENT_ITEM_INDEX = "1";
    public static String APPLICATION_CURRENT_END_INDEX = "1";
    public static int PAGE_SIZE = 5;

    public static String KEY_PREF_EMBEDDED_ENABLED = "isEmbeddedEnabled";



    /** Sets whether a custom server host/port should be used */
    public static boolean IP_PORT_CHANGED = false;
    public static String SERVER_HOST_IP = "voice-server.example";

    public static int PORT = 443;
    public static String CERT_PATH = "/system/etc/security/cacerts/399e7759.0";
}
