package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

/**
 * Outgoing In Call Notification holder data structure
 */
public class OutgoingInCallNotification extends InCallNotification {
    /**
     * Class Constructor
     *
     * @param phoneCallData PhoneCallData
     */
    public OutgoingInCallNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
    }
}
