/*
 * Reads two integer flags from the system settings table through the application context, and
 * reports each flag as enabled when its value is nonzero.
 */
package com.belviren.midas.samsungutils.configuration;

import android.content.Context;
import android.provider.Settings;

import com.belviren.core.internal.util.ApplicationAdapter;

public class DrivingModeUtil {

    /**
     * Throws SettingNotFoundException instead of returning false when "driving_mode_on" is absent,
     * so callers must handle that case.
     */
    public static boolean isSystemDrivingModeEnabled() throws Settings.SettingNotFoundException {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        int drivingMode = Settings.System.getInt(context.getContentResolver(), "driving_mode_on");
        return drivingMode != 0;
    }

    /**
     * Uses the same nonzero test on "car_mode_on": a stored 1 yields true and a stored 0 yields
     * false.
     */
    public static boolean isSystemCarModeEnabled() throws Settings.SettingNotFoundException {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        int drivingMode = Settings.System.getInt(context.getContentResolver(), "car_mode_on");
        return drivingMode != 0;
    }

    public static void disablePhoneDrivingMode(Context context) {
        return;
    }

    public static void enablePhoneDrivingMode(Context context) {
        return;
    }
}
