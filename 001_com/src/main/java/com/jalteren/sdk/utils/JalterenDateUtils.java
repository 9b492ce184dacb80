/*
 * Converts between Date objects and UTC text in JALTEREN_TIME_FORMAT, and formats millisecond
 * times through Android's DateFormat, reshaping the trailing offset to contain a colon. Each call
 * builds its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.jalteren.sdk.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Silences the lint warning for SimpleDateFormat built without an explicit Locale; formatting
 * still follows the device's default locale.
 */
@SuppressLint("SimpleDateFormat") 
public class JalterenDateUtils
{
    
    private static final String JALTEREN_DEFAULT_TIMEZONE = "UTC";
    /**
     * The 'Z' is a quoted literal, not a zone pattern, so the text carries no offset, and a round
     * trip is correct only if both sides use UTC.
     */
    private static final String JALTEREN_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    
    private static final String CS_DATE_FORMAT_ANDROID = "yyyy-MM-dd'T'kk:mm:ssz";
    
    
    /**
     * Parses as UTC. Null or empty input returns null, and other text that does not match
     * JALTEREN_TIME_FORMAT throws ParseException.
     */
    public static Date getDateFromString(String dateTime) throws ParseException
    {
        Date result = null;
        
        if (!TextUtils.isEmpty(dateTime))
        {
            SimpleDateFormat format = new SimpleDateFormat(JALTEREN_TIME_FORMAT);
            // Without this the device zone would be used, and parsed instants would shift by its
            // offset from UTC.
            format.setTimeZone(TimeZone.getTimeZone(JALTEREN_DEFAULT_TIMEZONE));
            
            result = format.parse(dateTime);
        }
        
        return result;
    }
    
    public static String getStringFromDate(Date date)
    {
        if (date == null)
        {
            return null;
        }
        
        // Formats in UTC, as getStringFromDateUtc does, to match the 'Z' marker.
        SimpleDateFormat format = new SimpleDateFormat(JALTEREN_TIME_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone(JALTEREN_DEFAULT_TIMEZONE));
        
        return format.format(date);
    }
    
    public static String getStringFromDateUtc(Date date)
    {
        if (date == null)
        {
            return null;
        }
        
        SimpleDateFormat format = new SimpleDateFormat(JALTEREN_TIME_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone(JALTEREN_DEFAULT_TIMEZONE));
        
        return format.format(date);
    }


    public static String getCSTimeFormatFromMS(long timeInMS)
    {
        String result = getTimeFormatFromMs(CS_DATE_FORMAT_ANDROID, timeInMS);
        
        // Inserts a colon before the last two characters, so text ending "+0100" would end
        // "+01:00". Text shorter than two characters makes substring throw.
        int endIndex =  result.length();
        int lastColonIndex =  endIndex - 2;
        
        result = result.substring(0, lastColonIndex) + ":" + result.substring(lastColonIndex, endIndex);
        
        return result;
    }
    
    
    public static String getTimeFormatFromMs(String format, long timeInMs)
    {
        // Uses the device's default time zone, unlike the UTC methods above, and upper-cases the
        // whole result in the default locale, so any letters in the output, such as an am/pm
        // marker, change case too.
        return android.text.format.DateFormat.format(format, timeInMs).toString().toUpperCase(Locale.getDefault());
    }
}
