/*
 * Home-screen entry for a music app. It always reports itself as music. It builds its launch
 * intent from the stored package name through MusicUtils, so it does not use the intent handed to
 * the parent constructor.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class MusicHomeInternalApp extends HomeInternalApp {

    private static final String TAG = MusicHomeInternalApp.class.getSimpleName();

    private Context mContext;

    public MusicHomeInternalApp(Context applicationContext, Intent launchIntent,
            String packageName, Drawable mIcon, String name, String displayName,
            String AppName) {
        super(launchIntent, packageName, mIcon, name, displayName, AppName);
        Log.d(TAG, "MusicHomeInternalApp constructor called ");
        mContext = applicationContext;
    }

    @Override
    public boolean isMusic() {
        return true;
    }

    @Override
    public Intent getmLaunchIntent() {
        // The intent is rebuilt on every call from the package name. Callers therefore never get
        // the launchIntent passed to the constructor.
        return MusicUtils.getMusicLaunchIntent(super.getmPackageName());
    }
}
