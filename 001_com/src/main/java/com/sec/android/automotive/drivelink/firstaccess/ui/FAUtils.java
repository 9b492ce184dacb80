package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Helpers of the first access and settings screens: the region of the device, the device
 * settings car mode changes while it runs (and gives back when it ends), status logging.
 */
public class FAUtils {

    private static final String TAG = "[FAUtils]";

    private static final String PREF_PREVIOUS_BRIGHTNESS_MODE = "PREF_PREVIOUS_BRIGHTNESS_MODE";
    private static final String PREF_PREVIOUS_BRIGHTNESS = "PREF_PREVIOUS_BRIGHTNESS";
    private static final String PREF_PREVIOUS_AUTO_ROTATE = "PREF_PREVIOUS_AUTO_ROTATE";

    /** Set once the location consent dialog was shown in this run of car mode. */
    public static boolean mLocationDialogAlreadyShown = false;

    private static FAUtils sInstance = null;

    /** Carries the delayed steps of the splash screen. */
    private final Handler mSplashHandler = new Handler(Looper.getMainLooper());

    /**
     * Screens whose settings are logged.
     */
    public enum FragmentIDs {
        CUSTOM_SETTINGS, GLOBAL_NAVI_SETTINGS, NAVI_APP_SETTINGS, AUDIO_APP_SETTINGS, ADD_PLACE_SETTINGS
    }

    public static synchronized FAUtils getInstance() {
        if (sInstance == null) {
            sInstance = new FAUtils();
        }
        return sInstance;
    }

    public Handler getSplashHandler() {
        return mSplashHandler;
    }

    public void stopSplashHandler() {
        mSplashHandler.removeCallbacksAndMessages(null);
    }

    public void logCountSettings(FragmentIDs id, int value) {
        SALogging.sendSALogWithDetail(id.name(), 0, "count", String.valueOf(value));
    }

    public void logCustomSettingsStatus(FragmentIDs id, boolean highAccuracy, boolean mobileData, boolean autoBrightness, boolean autoRotate) {
        SALogging.sendSALogWithDetail(id.name(), 0, "status", "highAccuracy=" + highAccuracy
                + " mobileData=" + mobileData + " autoBrightness=" + autoBrightness + " autoRotate=" + autoRotate);
    }

    /* Region of the device, from its CSC country code ------------------------------------- */

    private static String getCountryIso() {
        String country = SystemProperties.get("ro.csc.countryiso_code");
        return country == null ? "" : country;
    }

    public static boolean isChineseDevice() {
        return CommonUtil.isCnPhone();
    }

    public static boolean isChineseRegion() {
        return "CN".equalsIgnoreCase(getCountryIso());
    }

    public static boolean isChineseModel() {
        return CommonUtil.isCnPhone();
    }

    public static boolean isKoreanDevice() {
        return "KR".equalsIgnoreCase(getCountryIso());
    }

    public static boolean isJapaneseDevice() {
        return "JP".equalsIgnoreCase(getCountryIso());
    }

    public static boolean isUSDevice() {
        return CommonUtil.isUScsc();
    }

    public static boolean isBrazilianDevice() {
        return CommonUtil.isBrPhone();
    }

    /**
     * The foldable devices (device names starting with "winner").
     */
    public static boolean isWinnerDevice() {
        return Build.DEVICE != null && Build.DEVICE.startsWith("winner");
    }

    /**
     * Low memory devices run the lite version of car mode, without voice.
     */
    public static boolean isLiteVersionSupportedDevice() {
        ActivityManager manager = (ActivityManager) DLApplication.getInstance().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    /**
     * Music keeps playing after car mode ends only in China, where the music apps run on their
     * own.
     */
    public static boolean shouldStopMusicOnExit() {
        return !isChineseDevice();
    }

    public static boolean isAdminUser(Context context) {
        return UserHandle.myUserId() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the location mode uses the network as well as GPS.
     */
    public static boolean getHighAccuracyLocationFromSettingsIsEnabled() {
        Context context = DLApplication.getInstance().getApplicationContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /* Device settings car mode changes ---------------------------------------------------- */

    /**
     * Switches automatic brightness; the device's own choice is kept the first time so that
     * restoreAutoBrightnessState can give it back.
     */
    public static void setAutoBrightnessEnabled(Context context, boolean enabled) {
        CommonSharedPreferences preferences = CommonSharedPreferences.getInstance();
        if (preferences.getValue(PREF_PREVIOUS_BRIGHTNESS_MODE, -1) == -1) {
            preferences.put(PREF_PREVIOUS_BRIGHTNESS_MODE, Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));
            preferences.put(PREF_PREVIOUS_BRIGHTNESS, Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, -1));
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                enabled ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        SettingsManager.getInstance().getPersistenceHelper().setAutoBrightnessValue(enabled);
    }

    public static void setAutoOrientationEnabled(Context context, boolean enabled) {
        CommonSharedPreferences preferences = CommonSharedPreferences.getInstance();
        if (preferences.getValue(PREF_PREVIOUS_AUTO_ROTATE, -1) == -1) {
            preferences.put(PREF_PREVIOUS_AUTO_ROTATE, Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0));
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
        SettingsManager.getInstance().getPersistenceHelper().setAutoRotateValue(enabled);
    }

    public static void restoreAutoBrightnessState(Context context) {
        CommonSharedPreferences preferences = CommonSharedPreferences.getInstance();
        int mode = preferences.getValue(PREF_PREVIOUS_BRIGHTNESS_MODE, -1);
        if (mode != -1) {
            Log.d(TAG, "restoreAutoBrightnessState " + mode);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
            preferences.put(PREF_PREVIOUS_BRIGHTNESS_MODE, -1);
        }
    }

    public static void restoreAutoBrightnessValue(Context context) {
        CommonSharedPreferences preferences = CommonSharedPreferences.getInstance();
        int brightness = preferences.getValue(PREF_PREVIOUS_BRIGHTNESS, -1);
        if (brightness != -1) {
            Log.d(TAG, "restoreAutoBrightnessValue " + brightness);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            preferences.put(PREF_PREVIOUS_BRIGHTNESS, -1);
        }
    }

    public static void restoreAutoRotateState(Context context) {
        CommonSharedPreferences preferences = CommonSharedPreferences.getInstance();
        int rotate = preferences.getValue(PREF_PREVIOUS_AUTO_ROTATE, -1);
        if (rotate != -1) {
            Log.d(TAG, "restoreAutoRotateState " + rotate);
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, rotate);
            preferences.put(PREF_PREVIOUS_AUTO_ROTATE, -1);
        }
    }
}
