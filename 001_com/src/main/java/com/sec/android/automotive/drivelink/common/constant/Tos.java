/*
 * Keeps terms-of-service preference key names, grouped by service in one fixed two-dimensional
 * table.
 */
package com.sec.android.automotive.drivelink.common.constant;

/**
 * Holds constants for Terms of service
 * 
 */
public final class Tos {

    /**
     * Each row is one service and holds three keys in the same column order: the DIT flag, then
     * TC, then PP. For example, PREF_TOS[1][2] picks the weather news PP key and PREF_TOS[3][0]
     * the JALTEREN DIT key.
     */
    public static String[][] PREF_TOS =
            {
                    {"PREF_TOS_GLYMPSE_DIT_ENABLED",
                            "PREF_TOS_GLYMPSE_TC_ENABLED",
                            "PREF_TOS_GLYMPSE_PP_ENABLED"},

                    {"PREF_TOS_WEATHER_NEWS_DIT_ENABLED",
                            "PREF_TOS_WEATHER_NEWS_TC_ENABLED",
                            "PREF_TOS_WEATHER_NEWS_PP_ENABLED"},

                    {"PREF_TOS_WEATHER_CHANNEL_DIT_ENABLED",
                            "PREF_TOS_WEATHER_CHANNEL_TC_ENABLED",
                            "PREF_TOS_WEATHER_CHANNEL_PP_ENABLED"},

                    {"PREF_TOS_JALTEREN_DIT_ENABLED",
                            "PREF_TOS_JALTEREN_TC_ENABLED",
                            "PREF_TOS_JALTEREN_PP_ENABLED"}
            };

}
