/*
 * Represents a single call on hold, with priority 3, between an active call (4) and an incoming
 * call (2). Equality and ordering come from CallStateNotification.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

public class SingleCallHoldNotification extends CallStateNotification {

    public SingleCallHoldNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.SINGLE_CALL_HOLD;
    }

    @Override
    public int getPriority() {
        return 3;
    }
    @Override
    public boolean isDimmable() {
        return true;
    }
}
