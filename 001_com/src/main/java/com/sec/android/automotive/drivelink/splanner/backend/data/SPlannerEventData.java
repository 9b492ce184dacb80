package com.sec.android.automotive.drivelink.splanner.backend.data;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Declares no data fields; the only state is the coverage probe array shared by every instance.
 */
public class SPlannerEventData {
    private static transient boolean[] $jacocoData = null;

    public SPlannerEventData() {
        $jacocoInit()[0] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Probe count 1 covers the constructor's single probe at index 0.
            probes = Offline.getProbes(-7622502015006086344L,
                    "com/sec/android/automotive/drivelink/splanner/backend/data/SPlannerEventData", 1);
            $jacocoData = probes;
        }
        return probes;
    }
}
