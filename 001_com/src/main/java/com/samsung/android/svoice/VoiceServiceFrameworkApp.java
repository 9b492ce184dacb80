/*
 * Application subclass that, at process start, caches the application context and this package's
 * version name in static fields so other code can read the version through getAppVersion without
 * needing a Context.
 */
package com.samsung.android.svoice;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.samsung.vsf.shared.logging.VSFLog;

public class VoiceServiceFrameworkApp extends Application {

    private static Context mAppContext;

    private static String mAppVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        VSFLog.info(" VSF App ", "Oncreate()");
        mAppContext = getApplicationContext();
        mAppVersion = updateAppVersion();
    }

    /**
     * Returns null before onCreate has run, and also when the version lookup failed.
     */
    public static String getAppVersion() {
        return mAppVersion;
    }

    /**
     * Asks the PackageManager for this package's own PackageInfo with no extra flags and returns
     * its versionName; any failure is logged and yields null instead of propagating.
     */
    private String updateAppVersion() {
        String appVersion = null;
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            VSFLog.error(" VSF App ", "NameNotFoundException " + e.toString());
        } catch (Exception e) {
            VSFLog.error(" VSF App ", "Exception " + e.toString());
        }
        return appVersion;
    }

}
