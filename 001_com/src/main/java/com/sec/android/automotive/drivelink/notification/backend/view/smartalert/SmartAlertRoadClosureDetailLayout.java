/*
 * Builds the detail view for a road closure smart alert by passing the road closure image and road
 * closure label text to the shared detail layout's init.
 */
package com.sec.android.automotive.drivelink.notification.backend.view.smartalert;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

public class SmartAlertRoadClosureDetailLayout extends SmartAlertCommonDetailLayout {
    public SmartAlertRoadClosureDetailLayout(Context context, ANotification notification) {
        super(context, notification);
        // Sets the inherited notification field before init is called.
        this.notification = notification;
        init(context, R.drawable.in_noti_roadclosure_2_n, R.string.smart_alert_road_closure);
    }
}
