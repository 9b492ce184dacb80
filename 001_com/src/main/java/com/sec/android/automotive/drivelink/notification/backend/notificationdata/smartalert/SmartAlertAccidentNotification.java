package com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.smartalert.SmartAlertHelper;

/**
 * Smart alert for accidents on the route.
 */
public class SmartAlertAccidentNotification extends SmartAlertNotification {

    public SmartAlertAccidentNotification(SmartAlertHelper.SmartIncident incident) {
        super(incident);
    }

    @Override
    public int getTitleResId() {
        return R.string.smart_alert_accident;
    }
}
