package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Status notification holding the airplane-mode state; its timestamp comes from the system clock
 * when it is constructed.
 */
public class AirplaneModeNotification extends ANotification {
    private static transient boolean[] $jacocoData = null;

    /**
     * Class constructor
     *
     * @param isAirplane        boolean
     */
    public AirplaneModeNotification(boolean isAirplane) {
        super(System.currentTimeMillis());
        $jacocoInit()[0] = true;
        isAirplaneMode = isAirplane;
    }

    /**
     * getter
     *
     * @return boolean
     */
    public boolean isAirplaneMode() {
        $jacocoInit()[1] = true;
        return isAirplaneMode;
    }

    /**
     * setter
     *
     * @param isAirplane boolean
     */
    public void isAirplaneMode(boolean isAirplane) {
        $jacocoInit()[2] = true;
        isAirplaneMode = isAirplane;
    }


    @Override
    public int getPriority() {
        $jacocoInit()[3] = true;
        // Same priority 7 as the other status notifications here, so the missed-call wrapper
        // (priority 9) sorts ahead of it.
        return 7;
    }

    private boolean isAirplaneMode;

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(2227784224020009804L,
                    "com/sec/android/automotive/drivelink/notification/backend/notificationdata/AirplaneModeNotification",
                    4);
            $jacocoData = probes;
        }
        return probes;
    }
}
