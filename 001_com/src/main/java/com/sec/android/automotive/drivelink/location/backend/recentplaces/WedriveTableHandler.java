package com.sec.android.automotive.drivelink.location.backend.recentplaces;

/**
 * Holds only a private log tag and an empty public constructor.
 */
public class WedriveTableHandler {
    private static final String TAG = WedriveTableHandler.class.getSimpleName();

    public WedriveTableHandler() {
    }
}
