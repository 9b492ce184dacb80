package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The calendar events of a time range with their place and attendees, from the calendar provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void eventsOverlappingTheRangeComeWithPlaceAndAttendees() throws Exception {
        TableProvider calendar = Robolectric.setupContentProvider(TableProvider.class, "com.android.calendar");
        calendar.table("/events", "events", "_id INTEGER, calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, duration TEXT, title TEXT, description TEXT, eventLocation TEXT, latitude INTEGER, longitude INTEGER, allDay INTEGER")
                .table("/attendees", "attendees", "event_id INTEGER, attendee_contact_id INTEGER, attendeeName TEXT")
                .row("events", "_id", 11, "calendar_id", 1, "dtstart", 10000, "dtend", 20000, "title", "Meeting", "eventLocation", "Office", "latitude", 52520000, "longitude", 13405000, "allDay", 0)
                .row("events", "_id", 12, "calendar_id", 1, "dtstart", 90000, "dtend", 95000, "title", "Later", "allDay", 0)
                .row("attendees", "event_id", 11, "attendee_contact_id", 5, "attendeeName", "Anna");

        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        final AtomicReference<ArrayList<DLSchedule>> result = new AtomicReference<ArrayList<DLSchedule>>();
        service.setOnDriveLinkScheduleListener(new DriveLinkServiceInterface.OnDriveLinkScheduleListener() {
            @Override
            public void onResponseRequestSchduleList(ArrayList<DLSchedule> results) {
                result.set(results);
            }
        });

        service.requestScheduleList(context, new Date(15000), new Date(30000));
        FrameworkTestSupport.idleUntil(() -> result.get() != null);

        ArrayList<DLSchedule> list = result.get();
        assertEquals(1, list.size());
        DLSchedule meeting = list.get(0);
        assertEquals(11, meeting.getId());
        assertEquals("Meeting", meeting.getTitle());
        assertEquals("Office", meeting.getLocation().getLocationName());
        assertEquals(52.52, meeting.getLocation().getLatitude(), 0.0001);
        assertEquals("Anna", meeting.getAttendeesContactList().get(0).getDisplayName());
        assertEquals(Integer.valueOf(5), meeting.getAttendeesList().get(0));
    }
}
