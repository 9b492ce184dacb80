package com.belviren.sdk.internal.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belviren.sdk.internal.core.ApplicationAdapter;

/**
 * Questions about the installed packages.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    /**
     * True when the package is installed with at least the given version code; Integer.MIN_VALUE
     * or 0 accept any version.
     */
    public static boolean isAppInstalled(String packageName, int minVersionCode) {
        if (StringUtils.isNullOrWhiteSpace(packageName)) {
            return false;
        }
        PackageManager packageManager = ApplicationAdapter.getInstance().getApplicationContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            return info.versionCode >= minVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when some activity on the device can take the intent. */
    public static boolean canHandleIntent(Context context, Intent intent) {
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
