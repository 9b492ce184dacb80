/*
 * Builds and recognises location chat messages, which are a fixed marker line followed by an
 * optional newline and a location text such as a URL. It also reads calendar events that have a
 * location and overlap a date range, turning them into DLLocationEvent items. getMyPlaceList
 * chooses a MyPlaceProvider subclass to read saved places. Messages are recognised by substring
 * containment of a marker, so a marker anywhere in a body matches. isKDevice returns true, so
 * getMyPlaceList uses KDeviceMyPlaceProvider.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentBaseHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.schedule.DLScheduleImp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationDataHandler extends ContentBaseHandler {
    private static final String TAG = "LocationDataHandler";

    /**
     * Each outgoing message starts with one of these markers, and the is* methods look for the
     * same text, so editing a marker stops messages that carry the old text from being recognised.
     */
    public static final String LOCATION_CONTENT_SHARE = "!I'm here now. See me here!";
    public static final String LOCATION_CONTENT_REQUEST = "!Let me know your location.";
    public static final String LOCATION_CONTENT_GROUP = "!Join group location sharing.";
    public static final String LOCATION_GROUP_CHANGED_DESTINATION = "!Let's meet here.";
    public static final String LOCATION_CONTENT_REMOVE_GROUP = "!Stop group location sharing.";

    public static final int LOCATION_TYPE_SHARE = 0;
    public static final int LOCATION_TYPE_REQUEST = 1;

    /**
     * Stays null until setUserProfile is called, and getUserProfile returns null before then.
     */
    private DLPlaceONProfile mUserProfile = null;

    public static String createLocationShareMessage(String location) {
        return LocationDataHandler.createLocationMessage(LOCATION_CONTENT_SHARE, location);
    }

    public static String createRequestLocationMessage(String location) {
        return LocationDataHandler.createLocationMessage(LOCATION_CONTENT_REQUEST, location);
    }

    public static String createGroupShareMessage(String location) {
        return LocationDataHandler.createLocationMessage(LOCATION_CONTENT_GROUP, location);
    }

    /**
     * A restart produces exactly the same text as a group share, so a receiver cannot tell the two
     * apart by marker.
     */
    public static String createGroupRestartMessage(String location) {
        return LocationDataHandler.createGroupShareMessage(location);
    }

    public static String createGroupDestinationChangedMessage(String location) {
        return LocationDataHandler.createLocationMessage(LOCATION_GROUP_CHANGED_DESTINATION, location);
    }

    public static String createGroupDeletedMessage(String location) {
        return LocationDataHandler.createLocationMessage(LOCATION_CONTENT_REMOVE_GROUP, location);
    }

    public static String getUrlFromLocationMessage(String content) {
        if (content == null) {
            return null;
        }

        int start = content.indexOf("http");

        return (start < 0) ? content.trim() : content.substring(start).trim();
    }

    /**
     * A null location gives the bare marker with no newline. An empty location still adds the "\n"
     * separator.
     */
    private static String createLocationMessage(String messageBody, String location) {
        return (location != null) ? (messageBody + "\n" + location) : messageBody;
    }

    // Detect A location message received
    public boolean isLocationSharedNotification(String MsgBody) {
        // A null body throws NullPointerException from contains, and the same holds for the other
        // is* checks.
        return MsgBody.contains(LocationDataHandler.LOCATION_CONTENT_SHARE);
    }

    public boolean isLocationRequestNotification(String MsgBody) {
        return MsgBody.contains(LocationDataHandler.LOCATION_CONTENT_REQUEST);
    }

    public boolean isLocationGroupSharedNotification(String MsgBody) {
        return MsgBody.contains(LocationDataHandler.LOCATION_CONTENT_GROUP);
    }

    public boolean isLocationGroupShareChangedDestination(String MsgBody) {
        return MsgBody.contains(LocationDataHandler.LOCATION_GROUP_CHANGED_DESTINATION);
    }

    /**
     * Returns an empty list rather than null when the query yields no cursor, when there are no
     * rows or when an exception is caught. Items come in the dtstart order set by the query.
     */
    public ArrayList<DLLocationItem> getScheduleEventsWithLocation(Context context, Date start, Date end) {
        ArrayList<DLLocationItem> events = new ArrayList<DLLocationItem>();
        try {
            Cursor cur = queryScheduleEvents(context, start, end);
            if (cur == null) {
                Log.e(TAG, "Fail to query schedule events.");
                return events;
            }

            if (cur.moveToFirst() == false) {
                Log.d(TAG, "No schedules found.");
                cur.close();
                return events;
            }

            do {
                DLLocationEvent eventItem = getScheduleEventFromCursor(context, cur);
                events.add(eventItem);
            } while (cur.moveToNext());
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return events;
    }

    /**
     * The selection keeps events that are not deleted, whose location is non-empty and that
     * overlap the range: they start at or before end and end at or after start. For a 10:00–12:00
     * range, an 11:30–13:00 event is kept and a 12:30–13:00 event is not. The millisecond values
     * are concatenated straight into the SQL.
     */
    private Cursor queryScheduleEvents(Context context, Date start, Date end) {
        Uri eventUri = Uri.parse(EVENT_URI);
        String[] projection = getEventProjection();

        // Check if event has location first
        String selection = "eventLocation NOT NULL AND deleted=0 AND eventLocation!=\"\"";

        // Check if event is during start~end date
        long startDate = start.getTime();
        long endDate = end.getTime();
        selection += " AND (dtstart <= " + endDate + " AND dtend >= " + startDate + ")";

        // Results are sorted by start time ascending, which sets the order of the returned list.
        return context.getContentResolver().query(eventUri, projection, selection, null, "dtstart asc");
    }

    /**
     * The event title and place name are copied from the schedule read from the same row.
     */
    private DLLocationEvent getScheduleEventFromCursor(Context context, Cursor cur) {
        DLScheduleImp eventItem = getScheduleFromCursor(context, cur);
        DLLocationEvent locationEvent = new DLLocationEvent();
        locationEvent.setLocation(eventItem.getLocation());
        locationEvent.setSchedule(eventItem);
        locationEvent.setEventTitle(eventItem.getTitle());
        locationEvent.setPlaceName(eventItem.getLocation().getLocationName());
        return locationEvent;
    }

    private DLScheduleImp getScheduleFromCursor(Context context, Cursor cur) {
        DLScheduleImp eventItem = new DLScheduleImp();
        DLLocationImp locationItem = new DLLocationImp();

        int id = cur.getInt(cur.getColumnIndex("_id"));
        int calendarId = cur.getInt(cur.getColumnIndex("calendar_id"));
        long date_start = cur.getLong(cur.getColumnIndex("dtstart"));
        long date_end = cur.getLong(cur.getColumnIndex("dtend"));
        String desc = cur.getString(cur.getColumnIndex("description"));
        String title = cur.getString(cur.getColumnIndex("title"));
        String locationName = cur.getString(cur.getColumnIndex("eventLocation"));
        int lat = 0;
        int lng = 0;

        // The event's free-text location is used as both name and address, since the calendar row
        // has no separate address column.
        locationItem.setLocationType(DLLocationType.SCHEDULE);
        locationItem.setLocationName(locationName);
        locationItem.setLocationAddress(locationName);

        // Coordinates are read only when the column exists (index above 0). Otherwise they stay 0.
        int columnIndex = cur.getColumnIndex("latitude");
        if (columnIndex > 0) {
            lat = cur.getInt(columnIndex);
        }
        columnIndex = cur.getColumnIndex("longitude");
        if (columnIndex > 0) {
            lng = cur.getInt(columnIndex);
        }
        // Coordinates are set only when the two raw values differ, so the 0/0 default leaves the
        // location without coordinates. For example, lat 37566535 and lng 126977969 become
        // 37.566535 and 126.977969.
        if (lat != lng) {
            locationItem.setLongitude(microDegreesToDegrees(lng));
            locationItem.setLatitude(microDegreesToDegrees(lat));
        }

        eventItem.setEventId(id);
        eventItem.setCalendarId(calendarId);
        eventItem.setStartDate(new Date(date_start));
        eventItem.setEndDate(new Date(date_end));
        eventItem.setDescription(desc);
        eventItem.setTitle(title);
        eventItem.setLocation(locationItem);

        return eventItem;
    }

    /**
     * getScheduleFromCursor reads columns by name, so reordering this list is harmless as long as
     * _id stays out of the latitude and longitude checks, which skip index 0.
     */
    private static String[] getEventProjection() {
        return new String[]{
                "_id", //0
                "calendar_id",
                "dtstart",
                "dtend",
                "duration",
                "title",
                "description",
                "eventLocation",
                "allDay",
                "latitude",
                "longitude"
        };
    }

    /**
     * Does no setup and reports false, and terminate likewise does nothing.
     */
    @Override
    public boolean initialize(Context context) {
        return false;
    }

    @Override
    public void terminate(Context context) {
    }

    public DLPlaceONProfile getUserProfile() {
        return mUserProfile;
    }

    public void setUserProfile(DLPlaceONProfile profile) {
        mUserProfile = profile;
    }

    public boolean isLocationStopGroupSharing(String MsgBody) {
        return MsgBody.contains(LocationDataHandler.LOCATION_CONTENT_REMOVE_GROUP);
    }

    static final String CALENDAR_URI = "content://com.android.canlendar/calendars";
    /**
     * EVENT_URI is the calendar table queried by queryScheduleEvents.
     */
    static final String EVENT_URI = "content://com.android.calendar/events";
    static final String ATTENDEES_URI = "content://com.android.calendar/attendees";

    /**
     * Divides by one million: 126977969 micro-degrees gives 126.977969 degrees.
     */
    public static double microDegreesToDegrees(int microDegrees) {
        return microDegrees / 1e6;
    }

    /**
     * Creates a new provider on every call, so no state carries over between calls.
     */
    public static List<DLLocationMyPlace> getMyPlaceList(Context context) {
        MyPlaceProvider myPlaceProvider = null;

        if (isKDevice(context)) {
            myPlaceProvider = new KDeviceMyPlaceProvider();
        } else {
            myPlaceProvider = new GeneralDeviceMyPlaceProvider();
        }
        return myPlaceProvider.getMyPlaces(context);
    }

    public static boolean isKDevice(Context context) {
        // Always treated as a K device.
        return true;
    }
}
