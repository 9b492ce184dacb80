package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.notification.backend.BargeInSallyService;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ReminderData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reminder cards: once car mode has started from the launcher, the calendar's event reminder
 * (data: the alert time) is looked up in the calendar's alerts and barges in as a reminder card,
 * whose dismiss button dismisses the event's alert.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationListenerTest {

    @Test
    public void eventReminderAfterTheFirstStart_bargesInAsReminderCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TableProvider.class, "com.android.calendar")
                .table("/events", "events", "_id INTEGER, calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, duration TEXT, title TEXT, description TEXT, eventLocation TEXT, latitude INTEGER, longitude INTEGER, allDay INTEGER")
                .table("/attendees", "attendees", "event_id INTEGER, attendee_contact_id INTEGER, attendeeName TEXT")
                .table("/calendar_alerts", "calendar_alerts", "event_id INTEGER, title TEXT, begin INTEGER, end INTEGER, alarmTime INTEGER")
                .row("calendar_alerts", "event_id", 9, "title", "Dentist", "begin", 5000, "end", 8000, "alarmTime", 4000);
        Start.firstStart(app);

        app.sendBroadcast(new Intent(CalendarContract.ACTION_EVENT_REMINDER, Uri.parse("content://com.android.calendar/4000")));
        ANotification top = null;
        for (int i = 0; i < 200 && !(top instanceof ReminderData); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            top = BargeInViewManager.getInstance().getTopLevelNotification();
        }

        assertTrue(top instanceof ReminderData);
        assertEquals("Dentist", ((ReminderData) top).getEvent_title());

        // the card's service shows it; its dismiss button dismisses the event's alert
        Robolectric.buildService(BargeInSallyService.class, new Intent(BargeInViewManager.ACTION_SHOW_BARGE_IN))
                .create().startCommand(0, 1);
        BargeInViewManager.getInstance().getCurrentBargeInView().findViewById(R.id.dialog_btn_right).performClick();
        Intent dismiss = shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> "com.android.calendar.DISMISS".equals(sent.getAction())).findFirst().get();
        assertEquals(9L, dismiss.getLongExtra("eventid", 0));
    }
}
