package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.MusicApps;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDetailActivity;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tiles of the home screen's app pages: the screens of this app, and the navigation
 * and music apps car mode supports that are installed.
 */
public class HomeAppFactory {
    private static final String TAG = HomeAppFactory.class.getSimpleName();

    private static final String PHONE_ACTIVITY = "com.sec.android.automotive.drivelink.phone.PhoneActivity";
    private static final String MESSAGE_ACTIVITY = "com.sec.android.automotive.drivelink.message.MessageActivity";

    private static Context getContext() {
        return DLApplication.getInstance().getApplicationContext();
    }

    /** Phone, messages and settings. */
    public static List<HomeApp> getInternalApps() {
        Context context = getContext();
        String packageName = context.getPackageName();
        List<HomeApp> apps = new ArrayList<HomeApp>();

        apps.add(new HomeInternalApp(new Intent().setClassName(context, PHONE_ACTIVITY),
                context.getString(R.string.home_phone_button), context.getDrawable(R.drawable.home_phone),
                packageName, "CM30", "Phone") {
            @Override
            public boolean isPhone() {
                return true;
            }
        });
        apps.add(new HomeInternalApp(new Intent().setClassName(context, MESSAGE_ACTIVITY),
                context.getString(R.string.home_msg_button), context.getDrawable(R.drawable.home_message),
                packageName, "CM30", "Message") {
            @Override
            public boolean isMessages() {
                return true;
            }
        });
        apps.add(new SettingsHomeInternalApp(context, new Intent(context, SettingsDetailActivity.class),
                context.getString(R.string.home_settings_button), context.getDrawable(R.drawable.h_settings_n),
                packageName, "CM30", "Settings"));
        return apps;
    }

    /** No vehicle maker's own apps are known to this build. */
    public static List<HomeApp> getVWApps() {
        return new ArrayList<HomeApp>();
    }

    /** The supported navigation apps that are installed. */
    public static List<HomeApp> getNavigationApps() {
        Context context = getContext();
        List<HomeApp> apps = new ArrayList<HomeApp>();
        for (Maps map : SettingsManager.getInstance().getSupportedNaviAppList()) {
            try {
                apps.add(new HomeMLApp(context, map.getMapPackage()));
            } catch (NameNotFoundException | UnsupportedOperationException e) {
                Log.d(TAG, "navigation app not available: " + map.getMapPackage());
            }
        }
        return apps;
    }

    /** The supported music apps that are installed. */
    public static List<HomeApp> getMusicApps() {
        Context context = getContext();
        List<HomeApp> apps = new ArrayList<HomeApp>();
        for (MusicApps musicApp : SettingsManager.getInstance().getSupportedMusicAppList()) {
            try {
                context.getPackageManager().getPackageInfo(musicApp.getMusicAppPackage(), 0);
                apps.add(new HomeCommonMusicApp(context, musicApp.getMusicAppPackage()));
            } catch (NameNotFoundException e) {
                Log.d(TAG, "music app not installed: " + musicApp.getMusicAppPackage());
            }
        }
        return apps;
    }
}
