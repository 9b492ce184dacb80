package com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.smartalert.SmartAlertHelper;

/**
 * Smart alert for closed roads on the route.
 */
public class SmartAlertRoadClosureNotification extends SmartAlertNotification {

    public SmartAlertRoadClosureNotification(SmartAlertHelper.SmartIncident incident) {
        super(incident);
    }

    @Override
    public int getTitleResId() {
        return R.string.smart_alert_road_closure;
    }
}
