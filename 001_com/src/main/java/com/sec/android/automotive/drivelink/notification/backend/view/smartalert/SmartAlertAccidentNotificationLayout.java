/*
 * Builds the compact accident alert view. The shared smart alert notification layout supplies the
 * button behaviour, and this class only chooses the accident icon shown on the first button.
 */
package com.sec.android.automotive.drivelink.notification.backend.view.smartalert;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

public class SmartAlertAccidentNotificationLayout extends SmartAlertCommonNotificationLayout {
    public SmartAlertAccidentNotificationLayout(Context context, ANotification notification) {
        super(context, notification);
        init(R.drawable.in_noti_accident_n);
    }
}
