package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Incoming In Call Notification holder data structure
 */
public class IncomingInCallNotification extends InCallNotification {
    private static transient boolean[] $jacocoData = null;

    /**
     * Class Constructor
     * 
     * @param phoneCallData PhoneCallData
     */
    public IncomingInCallNotification(PhoneCallData phoneCallData) {
        // All call state is held by InCallNotification; this subclass adds no fields, so only its
        // type sets it apart.
        super(phoneCallData);
        $jacocoInit()[0] = true;
    }

    /**
     * Fetched once and cached; the probe count of 1 matches the single probe used in the
     * constructor.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(1626315092166279575L,
                    "com/sec/android/automotive/drivelink/notification/backend/notificationdata/bargein/call/IncomingInCallNotification",
                    1);
            $jacocoData = probes;
        }
        return probes;
    }
}
