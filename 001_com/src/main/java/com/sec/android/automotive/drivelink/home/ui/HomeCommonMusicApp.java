/*
 * Music tile whose icon, label and launch intent come from MusicUtils, keyed by package name,
 * instead of from the package manager. The base constructor calls these overrides after setting
 * the package name, so the lookups see it. The launch intent is returned as MusicUtils builds it,
 * without the base null check or setPackage.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class HomeCommonMusicApp extends com.sec.android.automotive.drivelink.home.ui.HomeApp {

    private static final String TAG = HomeCommonMusicApp.class.getSimpleName();

    public HomeCommonMusicApp(Context context, String packageName)
            throws NameNotFoundException {
        super(context, packageName);

        Log.d(TAG, "HomeCommonMusicApp created for package: " + packageName);
    }

    @Override
    protected Drawable getLauncherIcon(Context context) throws NameNotFoundException {
        return context.getDrawable(MusicUtils.getMusicAppIconDrawableId(super.getmPackageName()));
    }

    /**
     * Computed again on every call, so callers do not get the label field that was stored at
     * construction.
     */
    @Override
    public String getmAppLabel() {
        return MusicUtils.getMusicAppName(super.getmPackageName());
    }

    @Override
    protected String getAppLabel(Context context) throws NameNotFoundException {
        return MusicUtils.getMusicAppName(super.getmPackageName());
    }

    @Override
    protected Intent getLaunchIntent(Context context) {
        Log.d(TAG, "HomeCommonMusicApp getLaunchIntent packageName: " + super.getmPackageName());
        return MusicUtils.getMusicLaunchIntent(super.getmPackageName());
    }

    @Override
    public int getHomeAppType() {
        return 3;
    }

    @Override
    public boolean isThirdPartyApp(){
        return false;
    }
}
