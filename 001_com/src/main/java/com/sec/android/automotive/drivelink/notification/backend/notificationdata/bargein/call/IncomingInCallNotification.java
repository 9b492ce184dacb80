package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

/**
 * Incoming In Call Notification holder data structure
 */
public class IncomingInCallNotification extends InCallNotification {
    /**
     * Class Constructor
     * 
     * @param phoneCallData PhoneCallData
     */
    public IncomingInCallNotification(PhoneCallData phoneCallData) {
        // All call state is held by InCallNotification; this subclass adds no fields, so only its
        // type sets it apart.
        super(phoneCallData);
    }
}
