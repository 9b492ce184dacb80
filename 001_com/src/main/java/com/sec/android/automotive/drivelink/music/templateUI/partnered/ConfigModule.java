package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.MusicApps;

import java.util.ArrayList;

/**
 * The partner music apps the car-mode music screen can drive: the apps of MusicApps.
 */
public class ConfigModule {

    public static boolean isPartneredMusicApp(String packageName) {
        for (MusicApps app : MusicApps.values()) {
            if (app.getMusicAppPackage().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Packages of the partner music apps that are installed and enabled, in MusicApps order.
     */
    public static ArrayList<String> getInstalledEnabledMusicAppList() {
        PackageManager packageManager = DLApplication.getInstance().getApplicationContext().getPackageManager();
        ArrayList<String> list = new ArrayList<String>();
        for (MusicApps app : MusicApps.values()) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(app.getMusicAppPackage(), 0);
                if (info.enabled) {
                    list.add(app.getMusicAppPackage());
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return list;
    }
}
