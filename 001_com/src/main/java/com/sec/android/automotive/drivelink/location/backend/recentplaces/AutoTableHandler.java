package com.sec.android.automotive.drivelink.location.backend.recentplaces;

/**
 * Holds only a private log tag and an empty constructor.
 */
public class AutoTableHandler {
    private static final String TAG = AutoTableHandler.class.getSimpleName();

    public AutoTableHandler() {
    }
}
