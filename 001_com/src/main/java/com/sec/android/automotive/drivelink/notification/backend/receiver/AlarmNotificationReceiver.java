package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.sec.android.automotive.drivelink.notification.backend.AlarmUtil;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.AlarmData;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Hears the clock app's alarm alert and reads the ringing alarm (name, alert time, snooze) from
 * the clock's alarm provider.
 */
public abstract class AlarmNotificationReceiver extends AbstractBroadcastNotificationReceiver {
    private static final String TAG = "[AlarmNotificationReceiver]";

    public static final Uri ALARM_URI = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter(AlarmUtil.ALARM_ALERT_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int alarmId = intent.getIntExtra(AlarmUtil.EXTRA_ALARM_ID, -1);
        Log.d(TAG, "onReceive alarm " + alarmId);
        AlarmData data = new AlarmData(context);
        data.setAlarmId(alarmId);
        data.setAlertTime(System.currentTimeMillis());
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ALARM_URI,
                    new String[]{"name", "alerttime", "snzactive", "snzduration"},
                    "_id = ?", new String[]{String.valueOf(alarmId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                data.setAlarmName(cursor.getString(0));
                data.setAlertTime(cursor.getLong(1));
                data.setSnoozeActive(cursor.getInt(2));
                data.setSnoozeDuration(cursor.getInt(3));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "alarm query failed " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        onAlarmAlert(data);
    }

    public abstract void onAlarmAlert(AlarmData data);
}
