package com.sec.android.automotive.drivelink.notification.backend;

import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Stops or snoozes a ringing alarm of the clock app.
 */
public class AlarmUtil {
    private static final String TAG = "[AlarmUtil]";

    public static final String ALARM_ALERT_ACTION = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";
    public static final String ALARM_STOP_ACTION = "com.samsung.sec.android.clockpackage.alarm.ALARM_STOP";
    public static final String ALARM_SNOOZE_ACTION = "com.samsung.sec.android.clockpackage.alarm.ALARM_SNOOZE";
    public static final String EXTRA_ALARM_ID = "alarmid";

    /**
     * Dismisses the alarm when stop is true, else snoozes it.
     */
    public static void alarmStop(int alarmId, boolean stop, Context context) {
        Log.d(TAG, "alarmStop id " + alarmId + " stop " + stop);
        Intent intent = new Intent(stop ? ALARM_STOP_ACTION : ALARM_SNOOZE_ACTION);
        intent.putExtra(EXTRA_ALARM_ID, alarmId);
        context.sendBroadcast(intent);
    }
}
