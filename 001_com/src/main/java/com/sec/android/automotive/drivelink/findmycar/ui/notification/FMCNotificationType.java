package com.sec.android.automotive.drivelink.findmycar.ui.notification;

/**
 * The find my car notifications: parking saved, or saving failed. Each has its notification id
 * and the preference tag that records whether it is shown.
 */
public enum FMCNotificationType {
    SAVED(99, "FMC_NOTIFICATION_SAVED"),
    FAILED(98, "FMC_NOTIFICATION_FAILED");

    private final int mId;
    private final String mTag;

    FMCNotificationType(int id, String tag) {
        mId = id;
        mTag = tag;
    }

    public int getId() {
        return mId;
    }

    public String getTag() {
        return mTag;
    }
}
