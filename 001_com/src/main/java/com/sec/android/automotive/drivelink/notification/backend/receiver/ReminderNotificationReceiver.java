package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ReminderData;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Hears the calendar's event reminder (data content://com.android.calendar/<alarm time>) and
 * reports each event whose alert fires at that time.
 */
public abstract class ReminderNotificationReceiver extends AbstractBroadcastNotificationReceiver {
    private static final String TAG = "[ReminderNotificationReceiver]";

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(CalendarContract.ACTION_EVENT_REMINDER);
        filter.addDataScheme("content");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        long alarmTime;
        try {
            alarmTime = ContentUris.parseId(data);
        } catch (RuntimeException e) {
            Log.e(TAG, "no alarm time in " + data);
            return;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.CalendarAlerts.CONTENT_URI,
                    new String[]{CalendarContract.CalendarAlerts.EVENT_ID, CalendarContract.CalendarAlerts.TITLE,
                            CalendarContract.CalendarAlerts.BEGIN, CalendarContract.CalendarAlerts.END},
                    CalendarContract.CalendarAlerts.ALARM_TIME + " = ?", new String[]{String.valueOf(alarmTime)}, null);
            while (cursor != null && cursor.moveToNext()) {
                onReminderAlert(new ReminderData(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "calendar alert query failed " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public abstract void onReminderAlert(ReminderData data);
}
