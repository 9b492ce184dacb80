/*
 * Represents an alarm to be announced by voice. It stores the alarm's name, alert time, id and
 * snooze settings, builds a spoken prompt from them, and returns a TTS handler that plays the
 * prompt unless a call is active. Its priority of 7 puts it ahead of the TTS and notification-bar
 * entries in the base compareTo.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayTTSNotificationCORHandler;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CommonUtils;

import java.text.SimpleDateFormat;

public class AlarmData extends ANotification {
    private String alarmName = null;
    private long alertTime = 0;
    private boolean snoozeActive = false;
    private int alarmId = 0;
    private int snoozeDuration = -1;
    private Context mContext = null;

    public AlarmData(Context context) {
        // The notification time is the moment of construction, not the alarm's alertTime, which is
        // set separately.
        super(System.currentTimeMillis());
        mContext = context;
        alarmName = null;
        alertTime = 0;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public boolean getSnoozeActive() {
        return snoozeActive;
    }

    public void setSnoozeActive(int snoozeActive) {
        // Any nonzero value counts as active; for example, 2 sets it to true.
        this.snoozeActive = (snoozeActive == 0) ? false : true;
    }

    public void setSnoozeDuration(int snoozeDuration) {
        this.snoozeDuration = snoozeDuration;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }
    

    public String ttsPromptMessage() {
        long currentTime = alertTime;
        // Formats alertTime as 24-hour hours and minutes in the default time zone. An unset time
        // of 0 gives the epoch in local time, such as 00:00 in UTC.
        String hours_mins = (new SimpleDateFormat("HH:mm")).format(currentTime);

        // If private mode is enabled, no need to do any message processing. Simply return the user set private mode
        // message.
        if (SettingsManager.getInstance().getPersistenceHelper().isPrivateModeEnabled()) {
            return CommonUtils.getLocaleBasedString(R.string.announce_private);
        }

        // Null and empty names are handled the same way and fall back to the prompt that gives
        // only the time.
        if (alarmName == null || alarmName.isEmpty()) {
            return CommonUtils.getLocaleBasedString(R.string.announce_alarm_with_time, hours_mins);
        } else {
            return CommonUtils.getLocaleBasedString(R.string.announce_alarm_with_name_and_time, alarmName, hours_mins);
        }
    }

    @Override
    public CORBaseHandler getHandler() {
        // No handler is returned while PhoneManager counts any call, so nothing is played for this
        // alarm during a call.
        if (PhoneManager.getInstance().getTotalCallCount() > 0) {
            return null;
        }

        return new PlayTTSNotificationCORHandler(this, ttsPromptMessage(), ANotification.getContext(), null);

    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.ALARM;
    }

    @Override
    public int getPriority() {
        return 7;
    }


}
