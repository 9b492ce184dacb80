package com.sec.android.automotive.drivelink.location.backend.recentplaces;

/**
 * Holds only a private log tag and an empty constructor.
 */
public class SygicTableHandler {
    private static final String TAG = SygicTableHandler.class.getSimpleName();

    public SygicTableHandler() {
    }
}
