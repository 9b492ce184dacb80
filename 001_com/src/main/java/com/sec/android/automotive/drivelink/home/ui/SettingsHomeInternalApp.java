/*
 * Represents the settings entry on the home screen, and its icon and clickability follow the
 * movement status read from the DrivingManager singleton. An unknown or stopped status gives the
 * normal icon and a clickable item. Any other status gives the dimmed icon and blocks clicks. A
 * click launches SettingsDetailActivity through the context kept at construction, and isSettings
 * marks this item as the settings entry.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDetailActivity;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsHomeInternalApp extends HomeInternalApp {
    private static final String TAG = SettingsHomeInternalApp.class.getSimpleName();
    private Context mContext;
    private Drawable mLauncherIcon;

    public SettingsHomeInternalApp(Context context, Intent icon, String fullName,
            Drawable launcherIcon, String manager, String fullName2, String screen) {
        super(icon, fullName, launcherIcon, manager, fullName2, screen);
        Log.d(TAG, "SettingsHomeInternalApp constructor called ");
        // The context is kept because both the drawable lookups and the launch Intent need it.
        mContext = context;
    }

    @Override
    public Drawable getmLauncherIcon() {
        Log.d(TAG, "getmLauncherIcon");
        Log.d(TAG,"status: " + DrivingManager.getInstance().getMovementStatus());
        // The status is read again for each comparison, so the icon reflects the status at the
        // moment the home screen asks for it.
        if (DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_UNKNOWN) {
            return mContext.getDrawable(R.drawable.h_settings_n);
        } else if (DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_STOPPED) {
            return mContext.getDrawable(R.drawable.h_settings_n);
        }
        // Dimmed icon while the vehicle is moving
        return mContext.getDrawable(R.drawable.h_settings_d);
    }

    @Override
    public boolean isAppItemClickable() {
        // This uses the same two statuses as getmLauncherIcon, so the item is clickable exactly
        // when the normal icon is shown.
        if (DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_UNKNOWN) {
            return true;
        } else if (DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_STOPPED) {
            return true;
        }
        return false;
    }

    @Override
    public Intent getmLaunchIntent() {
        return new Intent(mContext, SettingsDetailActivity.class);
    }

    @Override
    public boolean isSettings() {
        return true;
    }

}
