/*
 * Helpers for formatting a timestamp, picking a random time within a window, and setting the time
 * of day on a Calendar.
 */
package com.samsung.android.sdk.smp.common;

import java.util.Calendar;
import java.util.Random;

public class TimeUtil {
    public static String getString(long time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            return calendar.getTime().toString();
        } catch(Exception e) {
            // Falls back to the raw millisecond value as text.
            return time + "";
        }
    }

    /**
     * Works in whole seconds. For start 0 and end 5500, the range is 5, so the result is one of 0,
     * 1000 … 4000. A window shorter than one second returns start.
     */
    public static long getRandomMillis(long start, long end) {
        int range = (int) ((end - start) / 1000);

        if(range <= 0) {
            return start;
        } else {
            return start + ((new Random()).nextInt(range) * 1000L);
        }
    }

    /**
     * Changes nothing if cal is null or any value is out of range. Milliseconds and the date are
     * left as they are.
     */
    public static void setTime(Calendar cal, int hour, int min, int sec) {
        if(cal == null) {
            return;
        }

        if(hour < 0 || hour >= 24) {
            return;
        }

        if(min < 0 || min >= 60) {
            return;
        }

        if(sec < 0 || sec >= 60) {
            return;
        }

        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, sec);
    }
}
