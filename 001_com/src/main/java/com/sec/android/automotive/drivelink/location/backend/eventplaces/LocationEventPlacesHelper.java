/*
 * Queries the calendar provider for upcoming events that have a non-empty location and wraps the
 * rows in a LocationScheduleEventsCursor. The caller passes a reference Date to
 * queryScheduleEvents and reads each row through the wrapper's getLocationEvent. The caller owns
 * the returned cursor and must close it.
 */
package com.sec.android.automotive.drivelink.location.backend.eventplaces;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import java.util.Date;

public class LocationEventPlacesHelper {
    private Context mContext = null;

    public LocationEventPlacesHelper(Context context) {
        this.mContext = context;
    }

    private static String[] getEventProjection() {
        return new String[]{
                CalendarContract.Events._ID,
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.DURATION,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.ALL_DAY,
                "latitude",
                "longitude"
        };
    }

    public LocationScheduleEventsCursor queryScheduleEvents(Date date) {
        Uri calendarEventsUri = Uri.parse("content://com.android.calendar/events");
        String[] calendarEventsProjection = getEventProjection();

        // Keeps rows that are not deleted, have a non-null and non-empty location, and start or
        // end at or after the date. For a date of 1000 ms, an event running from 500 to 1500
        // passes because its end is still ahead.
        String querySchedulesWithEventLocation = Events.EVENT_LOCATION + " NOT NULL" +
                " AND " + CalendarContract.Events.DELETED + "=0" +
                " AND " + CalendarContract.Events.EVENT_LOCATION + "!=\"\"" +
                " AND (" + Events.DTSTART + " >=" + date.getTime() + " OR " +
                Events.DTEND + " >=" + date.getTime() + " )";

        // Rows come back in ascending start order, and the limit clause inside the sort string
        // caps the result at 30 rows.
        Cursor cursor = this.mContext.getContentResolver().query(
                calendarEventsUri,
                calendarEventsProjection,
                querySchedulesWithEventLocation,
                null,
                CalendarContract.Events.DTSTART + " asc limit 30"
        );

        // Callers must handle null, which the resolver returns when it cannot run the query.
        if (cursor != null) {
            return new LocationScheduleEventsCursor(cursor);
        } else {
            return null;
        }
    }
}
