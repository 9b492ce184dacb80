/*
 * Plain holder of a package's display name, icon and install time; the constructor is
 * package-private, so only this package creates instances.
 */
package com.sec.android.automotive.drivelink.utils;

import android.graphics.drawable.Drawable;

public class DLPackageInfo {

    public String name = null;
    public Drawable icon = null;
    public long installTime = 0;

    DLPackageInfo(String name, Drawable icon, long installTime) {
        this.name = name;
        this.icon = icon;
        this.installTime = installTime;
    }
}
