/*
 * Minimal notification with priority -1, so it sorts after alarms (7) and TTS notices (6). It
 * keeps the base class's null handler and UNKNOWN type.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

public class NotificationBarNotification extends ANotification {

    public NotificationBarNotification(long time) {
        super(time);
    }

    @Override
    public int getPriority() {
        return -1;
    }

}
