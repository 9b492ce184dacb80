/*
 * Builds the compact event alert view. The shared smart alert notification layout supplies the
 * button behaviour, and this class only chooses the event icon shown on the first button.
 */
package com.sec.android.automotive.drivelink.notification.backend.view.smartalert;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

public class SmartAlertEventNotificationLayout extends SmartAlertCommonNotificationLayout {
    public SmartAlertEventNotificationLayout(Context context, ANotification notification) {
        super(context, notification);
        init(R.drawable.in_noti_event_n);
    }
}
