/*
 * Stand-in for the location-sharing SDK's Helpers: text helpers.
 */
package com.glympse.android.hal;

import java.util.Locale;

public class Helpers {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    // A span in milliseconds as h:mm:ss (m:ss under an hour), negative spans with a minus sign.
    public static String formatDuration(long duration) {
        String sign = duration < 0 ? "-" : "";
        long seconds = Math.abs(duration) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%s%d:%02d", sign, minutes, seconds % 60);
    }
}
