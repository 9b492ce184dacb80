/*
 * Represents a ringing incoming call with priority 2. Dismissing it rejects the call through
 * PhoneManager instead of only hiding it. Equality and ordering come from CallStateNotification.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

public class IncomingCallNotification extends CallStateNotification {

    private static final String TAG = BargeInViewManager.class.getSimpleName();

    public IncomingCallNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.INCOMING_CALL;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public boolean isDimmable() {
        return true;
    }

    @Override
    public boolean dismissNotification() {
        // Rejects the call for this notification's number through the PhoneManager singleton. It
        // always reports that the dismissal was handled.
        PhoneManager.getInstance().rejectCall(getNumber(), false);
        return true;
    }
}
