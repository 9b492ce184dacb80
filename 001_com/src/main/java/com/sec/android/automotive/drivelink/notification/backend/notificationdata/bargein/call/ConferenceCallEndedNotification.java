/*
 * Marks the end of a conference call. Its compareTo treats every conference notification, whether
 * ongoing or ended, as the same entry, so one replaces another. It ranks against everything else
 * by priority alone and bypasses the number matching in CallStateNotification.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

public class ConferenceCallEndedNotification extends CallStateNotification {
    public ConferenceCallEndedNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CONFERENCE_CALL_ENDED;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int compareTo(ANotification another) {
        // Returns 0 for either conference type, ignoring numbers and times.
        if((another instanceof ConferenceCallNotification) || (another instanceof ConferenceCallEndedNotification)){
            return 0;
        } else{
            // With priority 0, any notification of positive priority gives a positive result, so
            // this orders after it.
            return (another).getPriority()-this.getPriority();
        }
    }
}
