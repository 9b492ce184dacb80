/*
 * Reads calendar events and their attendees from the calendar content provider and turns them into
 * DLScheduleImp objects. getScheduleList queries events that overlap a time range, and getSchedule
 * looks up one visible event by id. Both run a second attendee query per event to build the
 * parallel id list and contact list that each schedule holds. Neither method keeps state between
 * calls: each opens and closes its own cursors and reports failures by printing the stack trace
 * instead of throwing. initialize and terminate do no work, and initialize reports false.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.schedule;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentBaseHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;

import java.util.ArrayList;
import java.util.Date;

public class ScheduleDataHandler extends ContentBaseHandler {
    @Override
    public boolean initialize(Context context) { return false; }

    @Override
    public void terminate(Context context) {}
    
    static final String EVENT_URI = "content://com.android.calendar/events";
    static final String CALENDAR_URI = "content://com.android.canlendar/calendars";
    static final String ATTENDEES_URI = "content://com.android.calendar/attendees";
	
    /******************************************************************************************************
	Purpose	 : This method is to get multiples DLSchedule list based on start date and end date
	Input	 : context, fromTime -> start date, toTime -> end date
	Output	 : ArrayList<DLSchedule>
	*******************************************************************************************************/
    public ArrayList<DLSchedule> getScheduleList(Context context, Date fromTime, Date toTime) {
    	
    	// Returned even when an exception stops the loop, so the list may hold only the events
    	// read before the failure, or none.
    	ArrayList<DLSchedule> scheduleList = new ArrayList<DLSchedule>();

		Uri event = Uri.parse(EVENT_URI);
		Uri attendess = Uri.parse(ATTENDEES_URI);

        // The latitude and longitude columns are named by literal strings. Their values are read
        // as long and later divided by one million in DLScheduleImp.
        String[] projection = new String[] { 
			CalendarContract.Events._ID,
			CalendarContract.Events.CALENDAR_ID,
			CalendarContract.Events.DTSTART,
			CalendarContract.Events.DTEND,
			CalendarContract.Events.DURATION,
			CalendarContract.Events.TITLE,
			CalendarContract.Events.DESCRIPTION,
			CalendarContract.Events.EVENT_LOCATION,
			"latitude",
			"longitude",
			CalendarContract.Events.ALL_DAY};
		
		// A null selection lets the query return every event, which is what happens when either
		// bound is null.
		String queryTimes = null;
		
		if (fromTime != null && toTime != null) {
			// Matches events that overlap the range through three inclusive clauses: running
			// through the start, running through the end, or lying wholly inside. With a range of
			// 1000 to 2000 ms, events 500-1200, 1800-2500 and 1200-1800 each match one clause,
			// 500-2500 matches the first two, and 100-900 matches none.
			queryTimes = "(" 
					   + CalendarContract.Events.DTSTART + " <= " + fromTime.getTime() + " AND " 
					   + CalendarContract.Events.DTEND + " >= " + fromTime.getTime()
					   + ") OR (" 
					   + CalendarContract.Events.DTSTART + " <= " + toTime.getTime() + " AND " 
					   + CalendarContract.Events.DTEND + " >= " + toTime.getTime() 
					   + ") OR (" 
					   + CalendarContract.Events.DTSTART + " >= " + fromTime.getTime() + " AND " 
					   + CalendarContract.Events.DTEND + " <= " + toTime.getTime()
					   + ")";
		}
		
		Cursor scheduleCursor = null;
		try {
			// The query runs synchronously. If the resolver returns null, moveToFirst throws and
			// the catch leaves the list empty.
			scheduleCursor = context.getContentResolver().query(event, projection, queryTimes,null, null);

			if (scheduleCursor.moveToFirst()) {
				do {
					int eventId = scheduleCursor.getInt(scheduleCursor.getColumnIndex(CalendarContract.Events._ID));
					int calendarId = scheduleCursor.getInt(scheduleCursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));
					long eventStartDate = scheduleCursor.getLong(scheduleCursor.getColumnIndex(CalendarContract.Events.DTSTART));
					long eventEndDate = scheduleCursor.getLong(scheduleCursor.getColumnIndex(CalendarContract.Events.DTEND));
					String eventDescription = scheduleCursor.getString(scheduleCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
					String eventTitle = scheduleCursor.getString(scheduleCursor.getColumnIndex(CalendarContract.Events.TITLE));
					String eventLocationTitle = scheduleCursor.getString(scheduleCursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
					// Coordinates come back as whole numbers and are widened to double when passed
					// to DLScheduleImp.
					long eventLocationLatitude = scheduleCursor.getLong(scheduleCursor.getColumnIndex("latitude"));
					long eventLocationLongitude = scheduleCursor.getLong(scheduleCursor.getColumnIndex("longitude"));
					int allDay = scheduleCursor.getInt(scheduleCursor.getColumnIndex(CalendarContract.Events.ALL_DAY));


					String[] attendeesProjection = new String[] {
							"attendee_contact_id",
							Attendees.ATTENDEE_NAME
					};
					// Attendees are fetched with a separate query keyed on each event id, so n
					// events cost n + 1 queries.
					String attendeesselection = " event_id = " + eventId;
					Cursor managedAttendeesCursor = context.getContentResolver().query(attendess, attendeesProjection,attendeesselection,null,null);

					// Both lists grow together, so index i of the id list and index i of the
					// contact list describe the same attendee. Each contact carries only an id and
					// a name, with its other three fields passed as null.
					ArrayList<Integer> arrAttendeeId = new ArrayList<Integer>(); 
					ArrayList<DLContact> attendeesInfoList = new ArrayList<DLContact>();;
					if (managedAttendeesCursor.moveToFirst()) {
						do {
							int attendeesContactId = managedAttendeesCursor.getInt(managedAttendeesCursor.getColumnIndex("attendee_contact_id"));
							String attendeesName = managedAttendeesCursor.getString(managedAttendeesCursor.getColumnIndex(Attendees.ATTENDEE_NAME));
							arrAttendeeId.add(attendeesContactId);
							attendeesInfoList.add(new DLContactImp(attendeesContactId, attendeesName, null, null, null));
						} while (managedAttendeesCursor.moveToNext());
					}
					// Closed right after reading, so only one attendee cursor is open at a time.
					// If the attendee query throws, the outer catch ends the whole loop.
					managedAttendeesCursor.close();
					
					DLSchedule schedule = new DLScheduleImp(eventId,
                                                            calendarId,
                                                            new Date(eventStartDate),
                                                            new Date(eventEndDate),
															eventDescription,
                                                            eventTitle,
                                                            eventLocationTitle,
															arrAttendeeId,
                                                            eventLocationLatitude,
                                                            eventLocationLongitude, allDay);

					schedule.setAttendeesContactList(attendeesInfoList);
					
					scheduleList.add(schedule);
				} while (scheduleCursor.moveToNext());
			}
			// The finally block below also closes this cursor, which covers the path where an
			// exception skips this line.
			scheduleCursor.close();
		} catch (Exception e) { e.printStackTrace();
		} finally { if (scheduleCursor != null) scheduleCursor.close(); }

    	return scheduleList;
    }
    
    /**
     * Looks up one event by id and returns null when no visible row matches, when the cursor is
     * null, or when any read or parse step throws. Otherwise it builds the same attendee lists as
     * getScheduleList.
     */
    public DLSchedule getSchedule(Context context, long scheduleId) {

		Uri event = Uri.parse(EVENT_URI);
		Uri attendess = Uri.parse(ATTENDEES_URI);
        DLSchedule scheduleObject = null;

        // Columns are read below by index into this array, so reordering the entries changes which
        // column each read returns; for example, projection[13] must stay CALENDAR_ID.
        String[] projection = new String[] {
			CalendarContract.Events.TITLE,
			CalendarContract.Events.DTSTART,
			CalendarContract.Events.DTEND,
			CalendarContract.Events.DESCRIPTION,
			CalendarContract.Events.DURATION,
			CalendarContract.Events.LAST_DATE,
			CalendarContract.Events.EVENT_LOCATION,
			"latitude",
			"longitude",
			CalendarContract.Events.EVENT_TIMEZONE,
			CalendarContract.Events.DELETED,
			CalendarContract.Events._ID,
			CalendarContract.Events.ALL_DAY,
			CalendarContract.Events.CALENDAR_ID};

		// Rows whose visible column is not 1 are excluded, so an id that exists but is not visible
		// also yields null.
		String selection = " _id = " + scheduleId + " AND visible = 1";
		Cursor managedCursor = null;

		try {
			managedCursor = context.getContentResolver().query(event, projection, selection,
                                                               null, null);

			if (managedCursor != null && managedCursor.moveToFirst()) {
				String title = managedCursor.getString(managedCursor.getColumnIndex(projection[0]));
				// The start time is read as a string and parsed, so a null or non-numeric value
				// throws and the method returns null.
				long begineTime = Long.parseLong(managedCursor.getString(managedCursor.getColumnIndex(projection[1])));
				// A recurring event has a duration and no end, which reads as 0, as in getScheduleList.
				long endTime = managedCursor.getLong(managedCursor.getColumnIndex(projection[2]));
				String descript = managedCursor.getString(managedCursor.getColumnIndex(projection[3]));
				String location = managedCursor.getString(managedCursor.getColumnIndex(projection[6]));
				// The calendar id, and the all-day flag below, are parsed from strings the same
				// way and give the same null result on bad input.
				int calendarId = Integer.parseInt(managedCursor.getString(managedCursor.getColumnIndex(projection[13])));
				long eventLocationLatitude = managedCursor.getLong(managedCursor.getColumnIndex("latitude"));
				long eventLocationLongitude = managedCursor.getLong(managedCursor.getColumnIndex("longitude"));
				int allDay = Integer.parseInt(managedCursor.getString(managedCursor.getColumnIndex(projection[12])));
				
				String[] attendeesProjection = new String[] {
						"attendee_contact_id",
						Attendees.ATTENDEE_NAME
				};
				// Uses the requested id instead of the _id column read from the row. The two are
				// equal because the selection filtered on that id.
				String attendeesselection = " event_id = " + scheduleId;
				Cursor managedAttendeesCursor = context.getContentResolver().query(attendess, attendeesProjection,attendeesselection,null,null);

				ArrayList<Integer> arrAttendeeId = new ArrayList<Integer>(); 
				ArrayList<DLContact> attendeesInfoList = new ArrayList<DLContact>();;
				if (managedAttendeesCursor.moveToFirst()) {
					do {
						int attendeesContactId = managedAttendeesCursor.getInt(managedAttendeesCursor.getColumnIndex("attendee_contact_id"));
						String attendeesName = managedAttendeesCursor.getString(managedAttendeesCursor.getColumnIndex(Attendees.ATTENDEE_NAME));
						arrAttendeeId.add(attendeesContactId);
						attendeesInfoList.add(new DLContactImp(attendeesContactId, attendeesName, null, null, null));
					} while (managedAttendeesCursor.moveToNext());
				}

				managedAttendeesCursor.close();

				// The long id is narrowed to int for the schedule, so an id beyond the int range
				// wraps, while both queries used the full value.
				scheduleObject = new DLScheduleImp((int) scheduleId,
                                                   calendarId,
                                                   new Date(begineTime),
                                                   new Date(endTime),
                                                   descript,
                                                   title,
                                                   location,
                                                   arrAttendeeId,
                                                   eventLocationLatitude,
                                                   eventLocationLongitude, allDay);
				
				scheduleObject.setAttendeesContactList(attendeesInfoList);
			}
		} catch (Exception e) { e.printStackTrace();
		} finally { if (managedCursor != null) managedCursor.close(); }

    	return scheduleObject;
    }
}
