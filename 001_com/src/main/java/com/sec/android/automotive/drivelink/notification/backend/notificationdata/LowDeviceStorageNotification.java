package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Notification related to Low Device Storage Status
 */
public class LowDeviceStorageNotification extends ANotification {
    private static transient boolean[] $jacocoData = null;

    /**
     * Class constructor
     *
     * @param isStorageLow Boolean
     */
    public LowDeviceStorageNotification(Boolean isStorageLow) {
        super(System.currentTimeMillis());
        $jacocoInit()[0] = true;
        // The field is a primitive, so passing a null Boolean throws NullPointerException while
        // unboxing.
        isDeviceStorageLow = isStorageLow;
    }

    /**
     * getter
     *
     * @return boolean
     */
    public boolean isDeviceStorageLow() {
        $jacocoInit()[1] = true;
        return isDeviceStorageLow;
    }

    /**
     * setter
     *
     * @param isDeviceStorageOn boolean
     */
    public void setIsDeviceStorageLow(boolean isDeviceStorageOn) {
        $jacocoInit()[2] = true;
        isDeviceStorageLow = isDeviceStorageOn;
    }

    @Override
    public int getPriority() {
        $jacocoInit()[3] = true;
        // Priority 7, equal to the other status notifications; ties are ordered by timestamp.
        return 7;
    }

    /**
     * The false initialiser is overwritten by the constructor, so it only matters if that
     * assignment is removed.
     */
    private boolean isDeviceStorageLow = false;

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-8717642975069667849L,
                    "com/sec/android/automotive/drivelink/notification/backend/notificationdata/LowDeviceStorageNotification",
                    4);
            $jacocoData = probes;
        }
        return probes;
    }
}
