package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Outgoing In Call Notification holder data structure
 */
public class OutgoingInCallNotification extends InCallNotification {
    private static transient boolean[] $jacocoData = null;

    /**
     * Class Constructor
     *
     * @param phoneCallData PhoneCallData
     */
    public OutgoingInCallNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
        $jacocoInit()[0] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(3964124708636627231L,
                    "com/sec/android/automotive/drivelink/notification/backend/notificationdata/bargein/call/OutgoingInCallNotification",
                    1);
            $jacocoData = probes;
        }
        return probes;
    }
}
