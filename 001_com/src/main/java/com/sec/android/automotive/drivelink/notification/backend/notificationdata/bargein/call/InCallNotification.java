/*
 * Represents a single active call. It sets its type and a priority of 4 and reports itself as
 * dimmable. Equality and ordering come unchanged from CallStateNotification.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

public class InCallNotification extends CallStateNotification {

    private static final String TAG = BargeInViewManager.class.getSimpleName();

    public InCallNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.IN_CALL;
    }

    @Override
    public int getPriority() {
        // Priority 4 is shared with OutgoingCallNotification, so when numbers differ the two are
        // ordered by creation time.
        return 4;
    }

    @Override
    public boolean isDimmable() {
        return true;
    }
}
