package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

/**
 * Outgoing Call Ended Notification holder data structure
 */
public class OutgoingCallEndedNotification extends CallEndedNotification {
    /**
     * Class Constructor
     *
     * @param phoneCallData PhoneCallData
     */
    public OutgoingCallEndedNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
    }
}
