/*
 * Represents an ongoing conference call. Any other conference notification, ongoing or ended,
 * compares as equal to it, so the two share one slot. For everything else it defers to
 * CallStateNotification's ordering by number, then by creation time or priority.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

public class ConferenceCallNotification extends CallStateNotification {
    public ConferenceCallNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CONFERENCE_CALL;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isDimmable() {
        return true;
    }

    @Override
    public int compareTo(ANotification another) {
        // Conference notifications match each other regardless of number or time.
        if((another instanceof ConferenceCallNotification) || (another instanceof ConferenceCallEndedNotification)){
            return 0;
        } else{
            // Unlike ConferenceCallEndedNotification, this one keeps the number and time
            // comparison for other call types.
            return super.compareTo(another);
        }
    }
}
