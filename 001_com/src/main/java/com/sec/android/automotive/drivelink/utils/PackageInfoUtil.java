/*
 * Builds a DLPackageInfo holding the label, icon and first install time of an installed package,
 * read through the context's PackageManager.
 */
package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sec.android.automotive.drivelink.DLApplication;

public class PackageInfoUtil {

    private static final String TAG = PackageInfoUtil.class.getSimpleName();

    /**
     * Returns null when the package is not installed: the NameNotFoundException from either lookup
     * is logged and passed to DLApplication.exceptionLogger rather than thrown, so callers must
     * check for null.
     */
    public static DLPackageInfo getPackageInfo(Context context, String strPkgName) {
                PackageManager packageManager = context.getPackageManager();
        DLPackageInfo mPackageInfo = null;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(strPkgName, PackageManager.GET_META_DATA);
            PackageInfo packageInfo = packageManager.getPackageInfo(strPkgName, PackageManager.GET_ACTIVITIES);
            mPackageInfo = new DLPackageInfo(packageManager.getApplicationLabel(info).toString(),
                                            packageManager.getApplicationIcon(info),
                                            packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Exception caught:" + e.toString());
            DLApplication.exceptionLogger(TAG, e);
        }
        return mPackageInfo;
    }

}
