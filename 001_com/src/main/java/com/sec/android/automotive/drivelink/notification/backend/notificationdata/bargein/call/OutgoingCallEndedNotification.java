package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Outgoing Call Ended Notification holder data structure
 */
public class OutgoingCallEndedNotification extends CallEndedNotification {
    private static transient boolean[] $jacocoData = null;

    /**
     * Class Constructor
     *
     * @param phoneCallData PhoneCallData
     */
    public OutgoingCallEndedNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
        $jacocoInit()[0] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-3020605399810623652L,
                    "com/sec/android/automotive/drivelink/notification/backend/notificationdata/bargein/call/OutgoingCallEndedNotification",
                    1);
            $jacocoData = probes;
        }
        return probes;
    }
}
