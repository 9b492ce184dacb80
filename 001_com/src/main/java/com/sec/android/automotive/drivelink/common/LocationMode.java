package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Turns location on for car mode and puts it back as it was when car mode ends. What it was is
 * kept in PREF_USER_GPS_PREVIOUS_STATE (it was off) and PREF_USER_GPS_PREVIOUS_STATE_IS_POWERSAVING
 * (it was battery saving), as CarModeCheckReceiver reads them too.
 */
public class LocationMode {

    private static final String TAG = "LocationMode";

    /**
     * Sets the location mode to high accuracy, or to the GPS alone when highAccuracy is false,
     * remembering first whether it was off or battery saving.
     */
    public static void activateGps(Context context, boolean highAccuracy, boolean fromFirstAccess) {
        int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
        Log.d(TAG, "activateGps mode " + mode + " highAccuracy " + highAccuracy + " fromFirstAccess " + fromFirstAccess);
        BaseSharedPreferences preferences = BaseSharedPreferences.getInstance(context);
        if (mode == Settings.Secure.LOCATION_MODE_OFF) {
            preferences.put(BaseSharedPreferences.PREF_USER_GPS_PREVIOUS_STATE, true);
        } else if (mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING) {
            preferences.put(BaseSharedPreferences.PREF_USER_GPS_PREVIOUS_STATE_IS_POWERSAVING, true);
        }
        int newMode = highAccuracy ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
                : Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
        if (mode != newMode) {
            Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, newMode);
        }
    }

    /** Puts the location mode back to off or battery saving if car mode changed it from that. */
    public static void restorePreviousGPSState(Context context) {
        BaseSharedPreferences preferences = BaseSharedPreferences.getInstance(context);
        if (preferences.getValue(BaseSharedPreferences.PREF_USER_GPS_PREVIOUS_STATE, false)) {
            preferences.put(BaseSharedPreferences.PREF_USER_GPS_PREVIOUS_STATE, false);
            Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF);
            Log.d(TAG, "location off again");
        } else if (preferences.getValue(BaseSharedPreferences.PREF_USER_GPS_PREVIOUS_STATE_IS_POWERSAVING, false)) {
            preferences.put(BaseSharedPreferences.PREF_USER_GPS_PREVIOUS_STATE_IS_POWERSAVING, false);
            Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
            Log.d(TAG, "location battery saving again");
        }
    }
}
