package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.ConfigModule;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.TTSUtils;

import java.util.List;

/**
 * Static helpers that turn the app chosen for a GNB position into an ApplicationInfo and a launch
 * Intent.
 */
public class SettingsUtil {
    private static final String TAG = SettingsUtil.class.getSimpleName() + "_LOG";

    /**
     * Check if a specified package is installed on the device
     *
     * @param packageName specify the package that needs to be checked
     * @return  true if the package is installed else false
     */
    public static final boolean isPackageInstalled(final String packageName, Context context) {
        final PackageManager pmgr = context.getPackageManager();
        final int PKG_INFO_FLAGS_NONE = PackageManager.GET_ACTIVITIES;
        boolean isInstalled = true;
        try {
            // Only whether this call throws matters. The returned info is discarded, so any
            // installed package yields true.
            pmgr.getPackageInfo(packageName, PKG_INFO_FLAGS_NONE);
        } catch (NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Get information related to the application
     *
     * @param position  GNB Choice chosen by the user
     * @return  information regarding the application
     */
    public static final ApplicationInfo getGNBCustomAppInfo(Context context, int position) {
        return SettingsUtil.getGNBCustomAppInfo(context, SettingsManager.getInstance().getGNBAppPackageName(position));
    }

    /**
     * Get information related to the application
     *
     * @param packageName Name of the package that needs to be verified
     * @return  information regarding the application
     */
    public static final ApplicationInfo getGNBCustomAppInfo(Context context, String packageName) {
        ApplicationInfo info = null;

        // A null or empty name skips the lookup and returns null.
        if (!TextUtils.isEmpty(packageName)) {
            // These reserved entries are not packages, so they return null just like an unknown
            // package.
            if ("VOICE".equals(packageName)) {
                return info;
            } else if ("RECENT_APPS".equals(packageName)) {
                return info;
            } else if ("NONE".equals(packageName)) {
                return info;
            }

            PackageManager pm = context.getPackageManager();
            try {
                info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            } catch (NameNotFoundException ne) {
                // A chosen package that is no longer installed ends up here. The exception is
                // logged and null is returned.
                Log.d(TAG, "Exception caught : " + ne.getMessage() + " ,PackageName: " + packageName);
                DLApplication.exceptionLogger(TAG, ne);
            }
        }
        return info;
    }

    /**
     * Returns Intent to be launched for the specified GNB position
     *
     * @param  position Position of the App
     * @param isWidgetInitiatedCall whether to announce via TTS that a non DrabeFen certified app is launched
     * @return  Intent to launch the specified app
     */
    public static final Intent getGNBCustomAppIntent(final Context context, int position, boolean isWidgetInitiatedCall) {

        // This stays null when no app info resolves, so callers must handle a null Intent.
        Intent appIntent = null;
        final ApplicationInfo appInfo = getGNBCustomAppInfo(context, position);
        if (appInfo != null) {
            String packageName = appInfo.packageName;
            // Partnered music apps use their own launch intent, and it always carries
            // FORCE_RELAUNCH set to true.
            if (ConfigModule.isPartneredMusicApp(packageName)) {
                appIntent = MusicUtils.getMusicLaunchIntent(packageName);
                appIntent.putExtra("com.sec.android.automotive.drivelink.FORCE_RELAUNCH", true);

            } else {
                appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                //Launch MLCertified or non MLCertified with TTS message

                if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                    final List<HomeApp> certAppList = DrabeFenManager.getInstance().getMLCertifiedApps();
                    boolean launchFlag = false;
                    for (HomeApp certApp : certAppList) {
                        // Package names are compared without regard to case.
                        if (packageName.equalsIgnoreCase(certApp.getmPackageName())) {
                            launchFlag = true;
                            break;
                        }
                    }
                    // Mark the intent when the application is not MLCertified.
                    if (!launchFlag) {
                        // TTS message when non MLCertified application launch with MLMode on
                        if (isWidgetInitiatedCall) {
                            // Speech plays only for widget-initiated calls. The app label fills
                            // the placeholder of the localized string.
                            String appName = context.getPackageManager().getApplicationLabel(appInfo).toString();
                            String nonCertAppSpeechTxt = CommonUtils.getLocaleBasedString(2131689566);
                            TTSUtils.playTTSAndDoNothing(String.format(nonCertAppSpeechTxt, appName));
                        }
                        // The extra is set for every uncertified app, even when no speech was
                        // played.
                        if (appIntent != null) {
                            appIntent.putExtra("ML_CERTIFIED", false);
                        }
                    }
                }
            }
        }
        return appIntent;
    }
}
