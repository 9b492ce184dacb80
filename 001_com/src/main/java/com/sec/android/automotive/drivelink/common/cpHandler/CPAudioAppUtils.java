/*
 * Static helpers for audio apps: resolve a string resource by its name, report whether a package
 * is installed and enabled, and fetch audio app entries from CPDataManager. Nothing is kept here
 * between calls; each call reads the application singleton or the CPDataManager singleton.
 */
package com.sec.android.automotive.drivelink.common.cpHandler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public class CPAudioAppUtils {
    private static final String TAG = CPAudioAppUtils.class.getSimpleName();

    public static String getStringResourceByName(String aString) {

        String resourceName = aString;
        String packageName = DLApplication.getInstance().getPackageName();
        // getIdentifier returns 0 when no string resource has this name, and getString then throws
        // Resources.NotFoundException to the caller.
        int resId = DLApplication.getInstance().getApplicationContext().getResources().getIdentifier(resourceName, "string", packageName);
        return DLApplication.getInstance().getApplicationContext().getResources().getString(resId);

    }

    /**
     * Returns 0 when the package is installed and not user-disabled, 1 when the user disabled it,
     * and 2 when the package is not installed.
     */
    public static int getAppMusicStatus(Context context, String packageName) {
        Log.i(TAG, "getAppMusicStatus");
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            Log.i(TAG, "package name = " + packageName);
            Log.i(TAG, "versionName = " + packageInfo.versionName);
            // check if application enabled or not
            int state = pm.getApplicationEnabledSetting(packageName);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
                return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 2;
        }
        return 0;
    }

    /**
     * Both flags are only logged; the list comes back from CPDataManager unchanged whatever their
     * values.
     */
    public static ArrayList<CPAudioAppData> getSupportedAudioApps(boolean isMlSessionEstablished, boolean isDebugMode) {
        Log.i(TAG, "getSupportedAudioApps: isMlSessionEstablished: " + isMlSessionEstablished + " debug: " + isDebugMode);

        ArrayList<CPAudioAppData> audioApps;
        audioApps = CPDataManager.getInstance().getSupportedCPAudioAppData();

        return audioApps;
    }

    /**
     * Scans every audio app entry in order and returns the first whose package equals pkg, or null
     * when none matches.
     */
    public static CPAudioAppData getAudioAppByPackage(String pkg) {
        for (CPAudioAppData cpAudioAppData : CPDataManager.getInstance().getAllAudioAppData()) {
            if (cpAudioAppData.getAppPackage().equals(pkg)) {
                return cpAudioAppData;
            }
        }

        return null;
    }
}
