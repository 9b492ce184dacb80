/*
 * Represents a call being dialled out, with the CALL_DIAL type and priority 4. It is dimmable, and
 * its equality and ordering come from CallStateNotification, so it matches any call notification
 * with the same number.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

public class OutgoingCallNotification extends CallStateNotification {

    private static final String TAG = BargeInViewManager.class.getSimpleName();

    public OutgoingCallNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
    }

    @Override
    public NotificationType getNotificationType() {
        // This maps to CALL_DIAL, not to a dedicated outgoing type.
        return NotificationType.CALL_DIAL;
    }

    @Override
    public int getPriority() {
        return 4;
    }
    @Override
    public boolean isDimmable() {
        return true;
    }

}
