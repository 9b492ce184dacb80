package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.ixnotec.sample.safereader.IncomingMessageReadoutTest;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlarmInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.List;

/**
 * System events reach the notification listener once the app registers for them: a received
 * message, an alarm going off, a calendar event's alert, the battery running low.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();

    @After
    public void stop() {
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceSingleton.getDriveLinkServiceInterface().unregisterNotification(context);
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void messageAlarmEventAndLowBatteryAreNotified() throws Exception {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.mms");
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkNotificationListener(
                FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkNotificationListener.class, mEvents));
        service.registerNotification(context, true, true, true, true, true);

        context.sendBroadcast(new Intent("com.samsung.mms.RECEIVED_MSG").putExtra("msg_type", "sms")
                .putExtra("msgid", 42L).putExtra("msg_body", "See you at 8").putExtra("msg_address", "+4930123456")
                .putExtra("date", 5000L));
        DLMSGInfo message = (DLMSGInfo) FrameworkTestSupport.answer(mEvents, "onNotifyReceivedMSG");
        assertEquals("+4930123456", message.getPhoneNumber());
        assertEquals("See you at 8", message.getMessage());
        assertEquals(DLMSGInfo.MSG_TYPE.SMS, message.getMSGType());

        context.sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_DRIVELINK")
                .putExtra("_id", 7).putExtra("alerttime", 1234L).putExtra("name", "Work"));
        DLAlarmInfo alarm = (DLAlarmInfo) FrameworkTestSupport.answer(mEvents, "onNotifyAlarm");
        assertEquals(7, alarm.getAlarmId());
        assertEquals("Work", alarm.getAlarmName());

        // A weekly event has a duration and no end.
        Robolectric.setupContentProvider(TableProvider.class, "com.android.calendar")
                .table("/events", "events", "_id INTEGER, calendar_id INTEGER, title TEXT, dtstart TEXT, dtend TEXT, description TEXT, duration TEXT, lastDate TEXT, eventLocation TEXT, latitude INTEGER, longitude INTEGER, eventTimezone TEXT, deleted INTEGER, allDay INTEGER, visible INTEGER")
                .table("/attendees", "attendees", "event_id INTEGER, attendee_contact_id INTEGER, attendeeName TEXT")
                .row("events", "_id", 21, "calendar_id", 1, "title", "Team call", "dtstart", 10000, "duration", "P1H", "allDay", 0, "visible", 1);
        context.sendBroadcast(new Intent("com.android.calendar.SEND_ALERTINFO_ACTION").putExtra("eventid", 21L));
        DLSchedule schedule = (DLSchedule) FrameworkTestSupport.answer(mEvents, "onNotifySchedule");
        assertEquals("Team call", schedule.getTitle());

        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100)
                .putExtra("plugged", 0));
        assertEquals(10, FrameworkTestSupport.answer(mEvents, "onNotifyLowBattery"));
        assertTrue(mEvents.size() >= 4);
    }

    @Test
    public void smsIsNotifiedWithoutDefaultSmsApp() throws Exception {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(null);
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkNotificationListener(
                FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkNotificationListener.class, mEvents));
        service.registerNotification(context, true, true, true, true, true);

        context.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {IncomingMessageReadoutTest.bytes(IncomingMessageReadoutTest.PDU)})
                .putExtra("format", "3gpp"));
        DLMSGInfo message = (DLMSGInfo) FrameworkTestSupport.answer(mEvents, "onNotifyReceivedMSG");
        assertEquals("+31641600986", message.getPhoneNumber());
        assertEquals("How are you?", message.getMessage());
    }
}
