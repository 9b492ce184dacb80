/*
 * Static helpers that turn times in milliseconds into display strings. Both date formatters show
 * the clock time for today and the "yesterday" string for the previous calendar day, and otherwise
 * use a date pattern. changeToMinute and getFormatedTime format durations.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DLDateUtils {
    // Date formats
    private static final String DATE_FORMAT = "MMM dd";

    /**
     * Comparing year and day of year, both in the calendars' default time zone, tells whether two
     * instants fall on the same local day.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns "MMM dd" in the default locale. When the date is today it returns the time instead,
     * and when the date is the previous calendar day it returns the "yesterday" string.
     */
    public static String convertLongTimeToString(Context ctx, long dateMillis) {
        Date messageDate = new Date(dateMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        String dateString = dateFormat.format(messageDate);

        // Get current date
        Calendar c1 = Calendar.getInstance();
        // Get item date
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(dateMillis);
        Calendar yesterday = Calendar.getInstance();
        // Day arithmetic rolls back across years, so on January 1 this gives December 31 of the
        // previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        if (isSameDay(c1, c2)) {
            // Get time from date
            boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(ctx);
            if (is24HourFormat) {
                // This pattern has no explicit locale, so the default locale applies. The same is
                // true of "h:mm a", whose AM/PM marker follows the default locale.
                SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
                dateString = timeformat.format(messageDate);
            } else {
                SimpleDateFormat timeformat = new SimpleDateFormat("h:mm a");
                dateString = timeformat.format(messageDate);
            }
        } else if (isSameDay(yesterday, c2)) {
            dateString = ctx.getResources().getString(R.string.yesterday);
        }

        return dateString;
    }

    public static String getFormattedDate(Context ctx, long dateMillis) {
        String finalDate = "";

        Date msgDate = new Date(dateMillis);
        // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.fffffffff". Parsing it with "yyyy-MM-dd
        // HH:mm" reads only the leading part, so messageDate is cut to the minute.
        Timestamp ts = new Timestamp(msgDate.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date messageDate = sdf.parse(ts.toString());

            // The output pattern comes from a string resource. On ParseException, finalDate stays
            // "" unless the today or yesterday cases below replace it.
            finalDate = new SimpleDateFormat(DLApplication.getInstance().getBaseContext().getString(R.string.dr_phr_conversation_thread_view_header)).format(messageDate);
            Log.d("[DLDateUtils]","messageDate: "+finalDate);
        } catch (ParseException e) {
            DLApplication.exceptionLogger("[DLDateUtils]", e);
            android.util.Log.d("[DLDateUtils]","error == "+e.toString());
        }
        // Get current date
        Calendar c1 = Calendar.getInstance();
        // Get item date
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(dateMillis);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        // The today and yesterday checks use the full dateMillis, not the minute-truncated value
        // above.
        if (isSameDay(c1, c2)) {
            // Get time from date
            boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(ctx);
            if (is24HourFormat) {
                SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
                finalDate = timeformat.format(msgDate);
            } else {
                SimpleDateFormat timeformat = new SimpleDateFormat("h:mm a");
                finalDate = timeformat.format(msgDate);
            }
        } else if (isSameDay(yesterday, c2)) {
            finalDate = ctx.getResources().getString(R.string.yesterday);
        }
        
        return finalDate;
    }

    public static String changeToMinute(long time) {
        long secs, min;

        // Example: 125000 gives min 2 and secs (125000 - 120000) / 1000 = 5, so the result is
        // "02:05". For -5000, min is 0 because division truncates and secs is -5, which is clamped
        // to 0, giving "00:00". Minutes are not capped, so 100 minutes print as "100:00".
        min = time / (60 * 1000);
        secs = (time - (60 * 1000 * min)) / 1000;

        if(min < 0) {
            min = 0;
        }

        if(secs < 0) {
            secs = 0;
        }

        return ((min < 10 ? "0" : "") + min + ":" + (secs < 10 ? "0" : "") + secs);

    }

    /**
     * Formats a play time in milliseconds as mm:ss, or h:mm:ss from one hour on; for example,
     * 125000 gives "02:05" and 3725000 gives "1:02:05".
     */
    public static String getFormatedTime(long time) {
        // Example: 3725000 / 3600000 gives 1 hour, and the remaining 125000 formats as "02:05", so
        // the result is "1:02:05". Hours are not padded.
        long hours = time / (60 * 60 * 1000);
        if (hours <= 0) {
            return changeToMinute(time);
        }
        return hours + ":" + changeToMinute(time - hours * 60 * 60 * 1000);
    }
}
