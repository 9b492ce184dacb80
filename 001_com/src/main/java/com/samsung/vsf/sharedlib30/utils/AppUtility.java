/*
 * Static helpers that read device and environment facts: region from system properties and the
 * build fingerprint, location with a QA override kept in shared preferences, time strings, which
 * memo apps are present, free storage, and the on/off state of system settings. The methods are
 * independent and called directly. Besides the location pair, which both go through getLatLong,
 * and isNote3MemoInstalled, which uses getPackageVersionCode, none relies on another. Each call
 * queries the platform again, except DEVICE, which is read once when the class loads.
 */
package com.samsung.vsf.sharedlib30.utils;

import com.samsung.wrapper.reflect.SystemPropertiesWrapper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AppUtility {

    private static int isSamsungSMSAppInstalled;
    private static final String DEVICE = SystemPropertiesWrapper.getInstance().get("ro.product.device");

    /**
     * Matches the CSC country code case-insensitively, so "cn" also counts; a null property gives
     * false rather than throwing.
     */
    public static boolean isChineseDevice() {
        return "CN".equalsIgnoreCase(getSystemsCountryISOCode());
    }

    private static String getSystemsCountryISOCode() {
         return SystemPropertiesWrapper.getInstance().get("ro.csc.countryiso_code");
    }

    public static String getLatitude(Context context) {

        // The QA preference file can force a fake position. It wins only when the stored value is
        // non-empty and enable_fake_gps is true; with the flag off, a stored latitude is ignored.
        SharedPreferences prefs = context.getSharedPreferences("qa_tc_id_pref", context.MODE_PRIVATE);
        String latitude = prefs.getString("latitude", "");
        boolean enableGPS = prefs.getBoolean("enable_fake_gps", false);
        if (!latitude.isEmpty() && enableGPS) {
            return latitude;
        }

        Location location = getLatLong(context);
        if (location != null) {
            Log.d("Location", "Find the location from getLatLong");
            // String concatenation renders the double with Double.toString, e.g. 37.5665 becomes
            // "37.5665"; an empty string signals that no fix is known.
            return "" + location.getLatitude();
        } else {
            Log.d("Location", "No last known location from getLatLong");
            return "";
        }
    }

    public static String getLongitude(Context context) {
        // Same override rule as getLatitude, using the "longitude" key, so the two values can come
        // from different sources if only one key is set.
        SharedPreferences prefs = context.getSharedPreferences("qa_tc_id_pref", context.MODE_PRIVATE);
        String longitude = prefs.getString("longitude", "");
        boolean enableGPS = prefs.getBoolean("enable_fake_gps", false);
        if (!longitude.isEmpty() && enableGPS) {
            return longitude;
        }

        Location location = getLatLong(context);
        if (location != null) {
            Log.d("Location", "Find the location from getLatLong");
            return "" + location.getLongitude();
        } else {
            Log.d("Location", "No last known location from getLatLong");
            return "";
        }
    }

    /**
     * Returns a cached last-known fix, not a fresh one, and may return null when there is no
     * location service, both providers are disabled, or neither has a fix.
     */
    public static Location getLatLong(Context context) {
        Location location = null;
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // The network provider is tried when the GPS provider is disabled or has no fix.
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            Log.d("Location", "GPS Provider enabled");
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null && locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Log.d("Location", "Network Provider enabled");
            location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        return location;
    }

    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String getTimezone() {
        // Only the calendar's instant reaches the formatter, so the "Z" offset (e.g. "+0530")
        // comes from the SimpleDateFormat's own time zone, which is the JVM default.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                Locale.getDefault());
        return new SimpleDateFormat("Z").format(calendar.getTime());
    }

    public static boolean isNight() {
        // Night is hours 0–8 and 18–23 of the device's local clock; for example 17:59 gives hour
        // 17, which is not above 17, so the result is false.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return ((hourOfDay < 9) || (hourOfDay > 17)) ? true : false;
    }

    public static String getContactsPackageName() {
        // Falls back to com.android.contacts when the floating feature does not define a contacts
        // package.
        String mContactsConfigPkgName = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME", "com.android.contacts");
        SVoiceLog.debug("AppUtility:", "getContactsPackageName: " + mContactsConfigPkgName);

        return mContactsConfigPkgName;
    }

    public static boolean isS4MemoInstalled(Context ctx) {
        // Both packages must resolve; if either lookup throws NameNotFoundException the result is
        // false.
        try {
            ctx.getPackageManager().getApplicationInfo("com.sec.android.widgetapp.diotek.smemo", PackageManager.GET_ACTIVITIES);
            ctx.getPackageManager().getApplicationInfo("com.sec.android.provider.snote", PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    public static boolean isNote3MemoInstalled(Context ctx) {
        boolean isNote3MemoInstalled = false;
        try {
            ctx.getPackageManager().getApplicationInfo("com.samsung.android.snote", PackageManager.GET_UNINSTALLED_PACKAGES);
            /*If the versionCode is at most 2 then the shipped S Note in device is Note 3 */
            if (getPackageVersionCode(ctx, "com.samsung.android.snote") <= 2) {
                isNote3MemoInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        return isNote3MemoInstalled;
    }

    public static boolean isNote4MemoInstalled(Context ctx) {

        boolean isdisabled_in_note4 = false;
        try {
            // The flag holds ApplicationInfo.enabled, so an installed but disabled app yields
            // false.
            isdisabled_in_note4 = ctx.getPackageManager().getApplicationInfo("com.samsung.android.snote", PackageManager.GET_UNINSTALLED_PACKAGES).enabled;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        if (isdisabled_in_note4)
            return true;
        else
            return false;
    }

    public static boolean isS5MemoInstalled(Context ctx) {
        boolean isdisabled_in_s5 = false;
        try {
            isdisabled_in_s5 = ctx.getPackageManager().getApplicationInfo("com.samsung.android.app.memo", PackageManager.GET_META_DATA).enabled;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        if (isdisabled_in_s5)
            return true;
        else
            return false;
    }

    public static boolean isNote6MemoInstalled(Context ctx) {
        boolean isdisabled_in_note6 = false;

        try {
            // As with the other memo checks, an app that is missing and one that is installed but
            // disabled both give false.
            isdisabled_in_note6 = ctx.getPackageManager().getApplicationInfo("com.samsung.android.app.notes", PackageManager.GET_META_DATA).enabled;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        return isdisabled_in_note6;
    }

    /**
     * Returns -1 when the package is not installed, so callers can compare version codes without
     * catching exceptions.
     */
    public static int getPackageVersionCode(Context ctx, String packageName) {
        int versionCode = -1;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            versionCode = -1;
        }
        return versionCode;
    }

    public static boolean isLowStorage() {
        String storage = Environment.getExternalStorageDirectory().toString();

        try {
            StatFs stat = new StatFs(storage);
            // Both factors are cast to long before multiplying so large volumes do not overflow
            // int. For example, 100 blocks of 4096 bytes gives 409600, which is below 512000 and
            // counts as low.
            long avSize = (long) stat.getAvailableBlocks()
                    * (long) stat.getBlockSize();

            if ((avSize < 512000L))
                return true;
            else
                return false;
        } catch (RuntimeException ex) {
            // If StatFs cannot read the path, storage is treated as low.
            return true;
        }

    }

    public static String activeMusicPlayer() {

        String defaultPlayer = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_MUSICPLAYER_CONFIG_DEFAULT_PLAYER");
        SVoiceLog.debug("AppUtility:", "DefaultPlayer should be: " + defaultPlayer);
        // Only "GPM", in any case, selects Google; a missing feature value (null) or any other
        // string falls through to "Samsung".
        if ("GPM".equalsIgnoreCase(defaultPlayer))
            return "Google";
        else
            return "Samsung";
    }

    public static String getPowerSavingModeOnOffState(Context context) {
        // A missing low_power setting defaults to 0 and reads as "Off"; any non-zero value reads
        // as "On".
        return (Settings.Global.getInt(context.getContentResolver(),
                "low_power", 0) != 0 ? true : false) ? "On" : "Off";
    }

    public static String getBlockModeOnOffState() {
        // Unlike the power-saving check, this uses the context returned by
        // N66_CommonHandler.getApplicationContext() rather than one supplied by the caller.
        ContentResolver cr = N66_CommonHandler.getApplicationContext().getContentResolver();
        return (Settings.Global.getInt(cr, "zen_mode", 0) !=
                 0 ) ? "On" : "Off";
    }

    public static String isAnySubSettingSelectedForBlockMode(Context context) {
        return "True";
    }

    public static String isAnySubSettingSelectedForPowerSavingMode(Context context) {
        return "True";
    }

    public static boolean checkForChineseModel(){
        String fingerprint = Build.FINGERPRINT;
        // Takes the second "/"-separated field of the fingerprint and tests it for the suffixes
        // ctc, zm or zc.
        return fingerprint.split("/")[1].endsWith("ctc")
                || fingerprint.split("/")[1].endsWith("zm") || fingerprint.split("/")[1].endsWith("zc");
    }

    public static String getClockPackageName () {
        // Falls back to com.sec.android.app.clockpackage when the floating feature does not define
        // a clock package.
        return SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CLOCK_CONFIG_PACKAGE_NAME", "com.sec.android.app.clockpackage");
    }

}
