package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

/**
 * Card of an outgoing call during its pre-dial countdown; the count is the number of seconds
 * left before the call is dialled.
 */
public class PreDialNotification extends CallStateNotification {

    private int count;

    public PreDialNotification(PhoneCallData phoneCallData, int count) {
        super(phoneCallData);
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CALL_DIAL;
    }

    @Override
    public int getPriority() {
        // Same as the outgoing call card that follows it.
        return 4;
    }

    @Override
    public boolean isDimmable() {
        return true;
    }
}
