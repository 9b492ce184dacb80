/*
 * Decides from two fixed date strings whether the car mode end-of-service countdown window is open
 * or the end date has passed. It also builds the matching popup text. Both checks parse the
 * dd/MM/yyyy constants as UTC midnight and compare them with the current time. The popup shows the
 * end date in the locale's long date style.
 */
package com.sec.android.automotive.drivelink.utils;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CarmodeEOSUtil {
    public static boolean isDialogShown = false;

    private static String getLocalizedCarmodeEOSDate() {
        // This must match the end date used in the two checks below, or the popup would show a
        // different date from the one that drives them.
        String carmodeEOSdate = "01/06/2020";
        Date date = convertStringToDate(carmodeEOSdate);
        carmodeEOSdate = getDateInLocalisedFormat(date);
        return carmodeEOSdate;
    }

    /**
     * True from the end date's UTC midnight onward; the equals test adds only the exact
     * millisecond to what after() already covers.
     */
    public static boolean isCarmodeDateExpired() {
        android.util.Log.i("CarmodeEOSUtil", "isCarmodeDateExpired()");
        String carmodeEOSdate = "01/06/2020";
        Date EOSDate = convertStringToDate(carmodeEOSdate);
        Date currDate = (Calendar.getInstance()).getTime();
        if (currDate.equals(EOSDate) || currDate.after(EOSDate)) {
            android.util.Log.i("CarmodeEOSUtil", "currDate.equals(EOSDate) = " + currDate.equals(EOSDate));
            android.util.Log.i("CarmodeEOSUtil", "currDate.after(EOSDate) = " + currDate.after(EOSDate));
            return true;
        }
        return false;
    }

    // date to show the count down popup
    public static boolean isCarmodeEOSAbtToEnd() {
        String startDate = "01/05/2020";
        String endDate = "01/06/2020";

        Date startDateVal = convertStringToDate(startDate);
        Date endDateval = convertStringToDate(endDate);
        Date currDate = (Calendar.getInstance()).getTime();
        // The window includes the start instant and excludes the end instant, so from the end date
        // onward isCarmodeDateExpired is true instead.
        if (currDate.equals(startDateVal) || (currDate.after(startDateVal) && currDate.before(endDateval))) {
            android.util.Log.e("CarmodeEOSUtil", "About to end");
            return true;
        }
        return false;
    }

    public static String getPopupBodyText() {
        // Any time outside the countdown window, including before it opens, selects the expired
        // text; both texts get the localised end date as their format argument.
        if (isCarmodeEOSAbtToEnd()) {
            return String.format(DLApplication.getInstance().getResources().getString(R.string.EOS_Driving_text),
                    getLocalizedCarmodeEOSDate());
        } else {
            return String.format(DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.EOS_Driving_text_expired),
                    getLocalizedCarmodeEOSDate());
        }
    }

    public static Date convertStringToDate(String date_String) {
        String format = "dd/MM/yyyy";
        Locale currentLocale = DLApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
        SimpleDateFormat formatter;

        formatter = new SimpleDateFormat(format, currentLocale);
        // Parsing in UTC fixes the instant regardless of the device's time zone; on a
        // ParseException the method returns null.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date formattedDate = null;

        try {
            formattedDate = formatter.parse(date_String);
        } catch (ParseException e) {
            android.util.Log.i("CarmodeEOSUtil", "ParseException");
            e.printStackTrace();
        }
        android.util.Log.i("CarmodeEOSUtil", "formattedDate = " + formattedDate);
        return formattedDate;
    }

    public static String getDateInLocalisedFormat(Date date) {
        Locale currentLocale = DLApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
        android.util.Log.i("CarmodeEOSUtil", "currentLocale = " + currentLocale);
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, currentLocale);
        // Formatting in UTC as well keeps the shown day equal to the parsed day; in a zone behind
        // UTC the same instant would print as the previous day.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateStr = dateFormat.format(date);
        android.util.Log.i("CarmodeEOSUtil", " getDateInLocalisedFormat = " + dateStr);
        return dateStr;
    }
}
