package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

/**
 * Mobile notification to hold mobile data updates
 */
public class MobileDataNotification extends ANotification {
    /**
     * Class constructor
     *
     * @param isConnected boolean
     */
    public MobileDataNotification(boolean isConnected) {
        super(System.currentTimeMillis());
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
        return mDataResId;
    }

    /**
     * setter
     *
     * @param mRssiResId int
     */
    public void setmDataResId(int mRssiResId) {
        this.mDataResId = mRssiResId;
    }

    /**
     * getter
     *
     * @return boolean
     */
    public boolean getisDataConnected() {
        return isDataConnected;
    }

    /**
     * setter
     *
     * @param isConnected boolean
     */
    public void setisDataConnected(boolean isConnected) {
        isDataConnected = isConnected;
    }

    @Override
    public int getPriority() {
        // Priority 7, the same as the other status notifications, so ordering among them falls
        // back to time.
        return 7;
    }
    private boolean isDataConnected;

    /**
     * Holds a resource id for the data icon; 0 means none has been set yet.
     */
    private int mDataResId;
}
