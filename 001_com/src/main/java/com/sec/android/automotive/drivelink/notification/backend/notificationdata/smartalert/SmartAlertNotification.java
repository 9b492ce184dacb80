package com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.smartalert.SmartAlertHelper;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayTTSNotificationCORHandler;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

/**
 * Traffic incident on the route (smart alert): its kind, distance and the delay it causes. The
 * kind's title and the delay in minutes are read aloud, unless a call is going on.
 */
public abstract class SmartAlertNotification extends ANotification {

    private final SmartAlertHelper.SmartIncident mIncident;

    public SmartAlertNotification(SmartAlertHelper.SmartIncident incident) {
        super(System.currentTimeMillis());
        mIncident = incident;
    }

    public SmartAlertHelper.SmartIncident getIncident() {
        return mIncident;
    }

    /** The string resource of the incident kind. */
    public abstract int getTitleResId();

    public String ttsPromptMessage() {
        return getContext().getString(getTitleResId()) + " " + mIncident.delayDueToIncident() + " "
                + getContext().getString(R.string.smart_alert_minutes);
    }

    @Override
    public CORBaseHandler getHandler() {
        if (PhoneManager.getInstance().getTotalCallCount() > 0) {
            return null;
        }
        return new PlayTTSNotificationCORHandler(this, ttsPromptMessage(), getContext(), null);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.SMART_ALERT;
    }

    @Override
    public int getPriority() {
        // Same rank as alarms.
        return 7;
    }
}
