package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

/**
 * Calendar event reminder, stamped with the time it is created. It shows title, start and end of
 * the event and has no voice handler.
 */
public class ReminderData extends ANotification {

    private long event_id;
    private String event_title;
    private long event_st_time;
    private long event_end_time;

    public ReminderData(long eventId, String title, long startTime, long endTime) {
        super(System.currentTimeMillis());
        event_id = eventId;
        event_title = title;
        event_st_time = startTime;
        event_end_time = endTime;
    }

    public long getEvent_id() {
        return event_id;
    }

    public String getEvent_title() {
        return event_title;
    }

    public long getEvent_st_time() {
        return event_st_time;
    }

    public long getEvent_end_time() {
        return event_end_time;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.REMINDER;
    }

    @Override
    public int getPriority() {
        // Same rank as an alarm.
        return 7;
    }
}
