package com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.smartalert.SmartAlertHelper;

/**
 * Smart alert for events on the route.
 */
public class SmartAlertEventNotification extends SmartAlertNotification {

    public SmartAlertEventNotification(SmartAlertHelper.SmartIncident incident) {
        super(incident);
    }

    @Override
    public int getTitleResId() {
        return R.string.smart_alert_event;
    }
}
