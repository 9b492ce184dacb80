/*
 * Decides whether an attendee can be saved by reading the default calendar's display name from a
 * calendar preference content provider. getInstance() lazily creates one shared instance.
 * canSaveAttendee asks getCalendarPreference for the value and rejects a missing name or "My
 * calendar".
 */
package com.samsung.vsf.sharedlib.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.samsung.android.util.SemLog;

public class SPlannerParticipantStatus {

    private static final String TAG = "SPlannerParticipantStatus";

    public static SPlannerParticipantStatus sPlannerParticipantStatus = null;

    /**
     * Created on the first call and reused afterwards; the field is public, so other code can also
     * replace it.
     */
    public static SPlannerParticipantStatus getInstance() {
        if (sPlannerParticipantStatus == null) {
            sPlannerParticipantStatus = new SPlannerParticipantStatus();
        }
        return sPlannerParticipantStatus;
    }

    public boolean canSaveAttendee(Context mc) {
        String preferenceDefaultCalendar = getCalendarPreference(mc,
                "preference_defaultCalendar_display_name");
        // Returns false when the lookup yields nothing or the name equals "My calendar" in any
        // letter case, e.g. "MY CALENDAR"; any other name gives true.
        return !(preferenceDefaultCalendar == null || preferenceDefaultCalendar
                .equalsIgnoreCase("My calendar"));
    }

    private String getCalendarPreference(Context mc, String parameter) {
        String preferenceDefaultCalendarDisplayName = null;
        Uri preferenceContentURI = Uri
                .parse("content://com.sec.android.calendar.preference/Preference");
        ContentResolver mContentResolver = null;
        Cursor cursor = null;
        try {
            mContentResolver = mc.getContentResolver();
            // The preference key is passed as the selection clause with no arguments; matching is
            // left to the provider.
            cursor = mContentResolver.query(preferenceContentURI, null, parameter, null, null);
            if (cursor != null) {
                // Only the first column of the first row is read; an empty result keeps the null
                // default.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    preferenceDefaultCalendarDisplayName = cursor.getString(0);
                }
            }
        } catch (SQLException e) {
            // Only SQLException is caught and turned into null; other exceptions reach the caller
            // after the finally block closes the cursor.
            SemLog.d(TAG, "SQLException " + e.toString());
            preferenceDefaultCalendarDisplayName = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return preferenceDefaultCalendarDisplayName;
    }

}
