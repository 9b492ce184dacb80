package com.sec.android.automotive.drivelink.voice.backend.common.Data;

import android.graphics.drawable.Drawable;

/**
 * One app of a list: its name, its icon (a drawable of an installed app, or a resource id of a
 * native entry), its package name and its type (1 for supported or native apps, 0 for others).
 */
public class AppInfo {
    private String mAppName;
    private Drawable mAppIcon;
    private int mNativeAppIcon;
    private String mPackageName;
    private int mAppType;

    public AppInfo(String appName, Drawable appIcon, String packageName, int appType) {
        mAppName = appName;
        mAppIcon = appIcon;
        mPackageName = packageName;
        mAppType = appType;
    }

    public AppInfo(String appName, int nativeAppIcon, String packageName, int appType) {
        mAppName = appName;
        mNativeAppIcon = nativeAppIcon;
        mPackageName = packageName;
        mAppType = appType;
    }

    public String getAppName() {
        return mAppName;
    }

    public Drawable getAppIcon() {
        return mAppIcon;
    }

    public int getNativeAppIcon() {
        return mNativeAppIcon;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getAppType() {
        return mAppType;
    }
}
