package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Mobile notification to hold mobile data updates
 */
public class MobileDataNotification extends ANotification {
    private static transient boolean[] $jacocoData = null;


    /**
     * Class constructor
     *
     * @param isConnected boolean
     */
    public MobileDataNotification(boolean isConnected) {
        super(System.currentTimeMillis());
        $jacocoInit()[0] = true;
        // Only the connection flag is set here; the data icon resource id stays 0 until
        // setmDataResId is called.
        isDataConnected = isConnected;
    }

    /**
     * return data Icon
     *
     * @return int
     */
    public int getmDataResId() {
        $jacocoInit()[1] = true;
        return mDataResId;
    }

    /**
     * setter
     *
     * @param mRssiResId int
     */
    public void setmDataResId(int mRssiResId) {
        $jacocoInit()[2] = true;
        this.mDataResId = mRssiResId;
    }

    /**
     * getter
     *
     * @return boolean
     */
    public boolean getisDataConnected() {
        $jacocoInit()[3] = true;
        return isDataConnected;
    }

    /**
     * setter
     *
     * @param isConnected boolean
     */
    public void setisDataConnected(boolean isConnected) {
        $jacocoInit()[4] = true;
        isDataConnected = isConnected;
    }

    @Override
    public int getPriority() {
        $jacocoInit()[5] = true;
        // Priority 7, the same as the other status notifications, so ordering among them falls
        // back to time.
        return 7;
    }
    private boolean isDataConnected;

    /**
     * Holds a resource id for the data icon; 0 means none has been set yet.
     */
    private int mDataResId;

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(204290726423707562L,
                    "com/sec/android/automotive/drivelink/notification/backend/notificationdata/MobileDataNotification",
                    6);
            $jacocoData = probes;
        }
        return probes;
    }
}
