package com.sec.android.automotive.drivelink.location.backend.recentplaces;

/**
 * Holds only a private log tag and an empty constructor.
 */
public class BaiduTableHandler {
    private static final String TAG = BaiduTableHandler.class.getSimpleName();

    public BaiduTableHandler() {
    }
}
