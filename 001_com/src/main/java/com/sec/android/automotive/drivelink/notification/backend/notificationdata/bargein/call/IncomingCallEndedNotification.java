package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

/**
 * Incoming Call Ended Notification holder data structure
 */
public class IncomingCallEndedNotification extends CallEndedNotification {
    /**
     * Class Constructor
     * 
     * @param phoneCallData PhoneCallData
     */
    public IncomingCallEndedNotification(PhoneCallData phoneCallData) {
        // All call state is held by CallEndedNotification; this subclass adds no fields, so only
        // its type sets it apart.
        super(phoneCallData);
    }
}
