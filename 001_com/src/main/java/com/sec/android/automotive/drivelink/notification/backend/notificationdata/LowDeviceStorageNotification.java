package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

/**
 * Notification related to Low Device Storage Status
 */
public class LowDeviceStorageNotification extends ANotification {
    /**
     * Class constructor
     *
     * @param isStorageLow Boolean
     */
    public LowDeviceStorageNotification(Boolean isStorageLow) {
        super(System.currentTimeMillis());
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
        return isDeviceStorageLow;
    }

    /**
     * setter
     *
     * @param isDeviceStorageOn boolean
     */
    public void setIsDeviceStorageLow(boolean isDeviceStorageOn) {
        isDeviceStorageLow = isDeviceStorageOn;
    }

    @Override
    public int getPriority() {
        // Priority 7, equal to the other status notifications; ties are ordered by timestamp.
        return 7;
    }

    /**
     * The false initialiser is overwritten by the constructor, so it only matters if that
     * assignment is removed.
     */
    private boolean isDeviceStorageLow = false;
}
