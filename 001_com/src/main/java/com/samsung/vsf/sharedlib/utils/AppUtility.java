/*
 * Static helpers that answer questions about the device, region, installed apps, settings,
 * location, time and connectivity. Answers come back as booleans, ints, or the strings
 * "True"/"False", "On"/"Off" or "Not Available". Region and device checks read system properties
 * through SystemPropertiesWrapper or parse Build.FINGERPRINT. Package checks ask PackageManager
 * and treat NameNotFoundException as absence, and settings checks read Settings.Global or
 * Settings.System. The only mutable static state is a cache of whether the messaging package is
 * installed: the first isSamsungSMSAppInstalled call fills it and later calls reuse it, while the
 * device name is read once when the class loads.
 */
package com.samsung.vsf.sharedlib.utils;

import com.samsung.wrapper.reflect.SystemPropertiesWrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AppUtility {
    private static final String TAG = "AppUtility";
    public static final String CHOOSE_SHA256_DEVICE_ID = "choose_SHA256_device_id";
    public static final String VOICE_WAKEUP_URI = "com.samsung.android.voicewakeup.setting.provider";
    public static final String SAMSUNG_MUSIC_PLAYER = "Samsung";
    public static final String GOOGLE_MUSIC_PLAYER = "Google";

    private static final String ISO_COUNTRY_CODE_US = "US";
    private static final String ISO_COUNTRY_CODE_KOREA = "KR";
    private static final String ISO_COUNTRY_CODE_JAPAN = "JP";
    private static final String ISO_COUNTRY_CODE_CHINA = "CN";

    /**
     * Compared in bytes by isLowStorage against available blocks multiplied by block size.
     */
    public static final long LOW_STORAGE_SAFTY_THRESHOLD = 512000L; // 500Kb

    /**
     * Read once at class load, so every device-name check below sees this snapshot; each check
     * tests it for null and empty before matching.
     */
    private static final String DEVICE = SystemPropertiesWrapper.getInstance().get("ro.product.device");


	/**
	 * Splits the build fingerprint on '/' and tests whether the second field ends in "ctc"; for a
	 * fingerprint like brand/nameCtc/... matching is case-sensitive, so only a lower-case "ctc"
	 * suffix gives true.
	 */
	public static boolean checkForChineseCTC(){
    	String model = Build.FINGERPRINT;
        SVoiceLog.info("AppUtility ","Model name is : " +model);
    	if(model.split("/")[1].endsWith("ctc")) {
			return true;
		} else {
    		return false;
		}
    }

    /**
     * Checks whether the locale is Japanese
     *
     * @return boolean
     */
    public static boolean isJapaneseDevice() {
        if (ISO_COUNTRY_CODE_JAPAN.equalsIgnoreCase(getSystemsCountryISOCode())) {
            return true;
        }
        return false;
    }



    /**
     * Checks whether the locale is Chinese
     *
     * @return boolean
     */
    public static boolean isChineseDevice() {
        if (ISO_COUNTRY_CODE_CHINA.equalsIgnoreCase(getSystemsCountryISOCode())) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether home address is supported (not on galaxy view)
     *
     * @return boolean value
     */
    public static boolean isHomeAddressSupported() {
        return !isGalaxyView();
    }

    /**
     * Checks whether the Wakeup enabled
     * @return "true" or "false" as read from the wakeup provider
     */

    public static String isWakeUpEnabled(Context ctx) {
        // Starts as "false" and is overwritten by the column value of each row, so with several
        // rows the last one wins; a null cursor, an empty cursor or any exception leaves the
        // default.
        String locationEnabled="false";
        String columnName = "isWakeUpEnabled";
        String AUTHORITY = VOICE_WAKEUP_URI; //Voice Wakeup
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
        Cursor cur = null;
        try {
            cur = ctx.getContentResolver().query(
                            CONTENT_URI, null, null, null, null);
            if(cur != null) {
                while( cur.moveToNext() ){
                        locationEnabled = cur.getString(cur.getColumnIndex(columnName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return locationEnabled;
    }

    /**
     * Checks whether the device is ue model or uses an old US sales code
     * @return boolean value
     */
    public static boolean isUS_Device() {
        // Matching is by substring of the lower-cased device name: any name containing "ue" counts
        // as US, otherwise any of these codes anywhere in it, e.g. "abcvzw" matches through "vzw".
        String []oldUsSalesCodes = new String[]{
                "att", "tmo", "vzw", "usc", "spr", "tmb"
        };

        boolean ret = false;
        String device = DEVICE;
        if(device != null && !device.isEmpty()) {
            device = device.toLowerCase();
            if (device.contains("ue")) {
                ret = true;
            } else {
                for(int i = 0; i < oldUsSalesCodes.length; i++) {
                    if (device.contains(oldUsSalesCodes[i])) {
                        return true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Checks whether the setup wizard UI of wakeup is supported or not
     * @return boolean value
     */
    public static boolean isWakeupSetupWizardSupported() {
        return !isGalaxyView();
    }


    /**
     * Checks whether the device is galaxy view
     * @return boolean value
     */
    private static boolean isGalaxyView() {
        boolean ret = false;
        String device = DEVICE;
        // Substring match, so "gv" anywhere in the lower-cased name counts, not just a prefix.
        if(device != null && !device.isEmpty() && device.toLowerCase().contains("gv")) {
            ret = true;
        }
        return ret;
    }

    /**
     * Checks whether the device name starts with "zero"
     * @return boolean value
     */
    public static boolean isZeroDevice() {
        boolean ret = false;
        String device = DEVICE;
        // Unlike the other device checks this one is a prefix test, so "xzero" does not match.
        if(device != null && !device.isEmpty() && device.toLowerCase().startsWith("zero")) {
            ret = true;
        }
        return ret;
    }

    /**
     * Checks whether the locale is Korean
     * @return boolean value
     */
    public static boolean isKoreanDevice() {
        boolean ret = false;
        // Comparison ignores case, so "kr" and "KR" both match; the same holds for the Japanese
        // and Chinese checks.
        if(ISO_COUNTRY_CODE_KOREA.equalsIgnoreCase(getSystemsCountryISOCode())) {
            ret = true;
        }
        return ret;
    }

    /**
     * All country checks go through this property; if it is unset and null comes back,
     * equalsIgnoreCase returns false and no region matches.
     */
    private static String getSystemsCountryISOCode() {
        return SystemPropertiesWrapper.getInstance()
                .get("ro.csc.countryiso_code");
    }

    public static String getLatitude(Context ctx) {
        SharedPreferences mPreferences = ctx.getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
        String latitude = mPreferences.getString("latitude","");
        boolean fake_gps_enabled = mPreferences.getBoolean("enable_fake_gps",false);
        // The stored value is used only when the enable_fake_gps preference is on and the stored
        // latitude is non-empty; otherwise the last cached fix from getLatLong is turned into a
        // string, or "" when there is none.
        if(latitude.isEmpty() || !fake_gps_enabled){
        Location location = getLatLong(ctx);
            if (location != null) {
               Log.d("Location" , "Find the location from getLatLong");
               latitude = ""+ location.getLatitude();
            } else {
               Log.d("Location" , "No last known location from getLatLong");
               latitude ="";
            }
        }
        return latitude;
    }

    public static String getLongitude(Context ctx) {
        SharedPreferences mPreferences = ctx.getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
        String longitude = mPreferences.getString("longitude","");
        boolean fake_gps_enabled = mPreferences.getBoolean("enable_fake_gps",false);
        // Same rule as getLatitude with the longitude key; each of the two methods queries
        // location on its own, so a pair of calls can read different cached fixes.
        if(longitude.isEmpty() || !fake_gps_enabled){
            Location location = getLatLong(ctx);
            if (location != null) {
                Log.d("Location" , "Find the location from getLatLong");
                longitude = ""+ location.getLongitude();
            } else {
                Log.d("Location" , "No last known location from getLatLong");
                longitude = "";
            }
        }
        return longitude;
    }

    /**
     * Only cached fixes are read; no new location is requested. The network provider is tried
     * when GPS is disabled or has no fix.
     */
    public static Location getLatLong(Context ctx) {
        Location location = null;
        LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps_enabled) {
                Log.d("Location", "GPS Provider enabled");
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null) {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    Log.d("Location", "Network Provider enabled");
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        }
        // Null when no LocationManager is available or neither provider is enabled with a cached
        // fix.
        return location;

    }
    public static String getCurrentTime(){
        // A new formatter is built on each call in the default locale and time zone, with a
        // 24-hour clock.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        return sdfDate.format(now);
    }

    public static String getTimezone() {
        // The Calendar is in GMT, but the formatter keeps the default time zone, so the result is
        // the device's own RFC 822 offset, e.g. "+0900" in a zone nine hours ahead of GMT, not
        // "+0000".
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("Z");
        return simpleDateFormat.format(cal.getTime());
    }

    public static String getCurrentTimeForCMA(){
        // Twelve digits from year down to minute with no separators, in the default time zone.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmm");
        Date now = new Date();
        return sdfDate.format(now).toString();
    }
    public static boolean isNight() {
        boolean result = false;
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Hours 9 through 17 inclusive count as day, so 17:59 is day while 18:00 and 08:59 are
        // night, all in the default time zone.
        if (hour >= 9 && hour <= 17) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public static String getContactsPackageName() {
        // The second argument is the package name returned when the feature key is not set.
        final String packageName = SemFloatingFeature.getInstance().getString(
        		"SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME", "com.android.contacts");
        SVoiceLog.debug("AppUtility:", "getContactsPackageName: "+ packageName);
        return packageName;
    }

    public static String getMessagePackageName() {
        return SemFloatingFeature.getInstance().getString(
        		"SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME", "com.android.mms");
    }

    public static boolean isSystemApp(Context mContext) {
        // Either flag is enough, so a preinstalled app that was later updated still counts as a
        // system app.
        final int MASK = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        return (mContext.getApplicationInfo().flags & MASK) != 0;
    }

    public static String isCallSupported(Context ctx) {
        return isCapable("isVoiceCapable", ctx) ? "True": "False";
    }

    /**
     * Looks up a public no-argument method by name on the runtime TelephonyManager class and
     * invokes it; each of the four reflection failures is printed and leaves the result false, so
     * a missing method reads as not capable.
     */
    private static boolean isCapable(String methodName, Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        Class telephonyClass = tm.getClass();
        Boolean result = false;
        Method method;

        try
        {
            method = telephonyClass.getMethod(methodName);
            method.setAccessible(true);
            result = (Boolean)method.invoke(tm);
        }
        catch(NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch(IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch(InvocationTargetException e)
        {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Holds one of the State values; it starts INVALID so the first isSamsungSMSAppInstalled call
     * queries PackageManager, and only that method writes it, so the first answer is kept for the
     * life of the process.
     */
    private static int isSamsungSMSAppInstalled = State.INVALID;

    public static String isMessageSupported(Context ctx) {
        String isSupported = "False";
        // SMS capability is asked only when the messaging package is present; otherwise the answer
        // is "False" without touching telephony.
        if(isSamsungSMSAppInstalled(ctx).equals("True")) {
            isSupported = isCapable("isSmsCapable", ctx)? "True" : "False";
        } else {
            isSupported = "False";
        }
        return isSupported;
    }

    public static String isSamsungSMSAppInstalled(Context ctx) {
        SVoiceLog.debug("AppUtility", "isSamsungSMSAppInstalled" + isSamsungSMSAppInstalled);
        String result = "False";
        // Only this branch queries PackageManager; the found or not-found outcome is stored in the
        // cache before returning.
        if (isSamsungSMSAppInstalled == State.INVALID) {
            try {
                ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo("com.android.mms", 1);
                isSamsungSMSAppInstalled = State.INSTALLED;
                result = "True";
            } catch (PackageManager.NameNotFoundException nnfe) {
                isSamsungSMSAppInstalled = State.NOT_INSTALLED;
                result = "False";
            }
        } else if(isSamsungSMSAppInstalled == State.INSTALLED) {
            result = "True";
        } else {
            result = "False";
        }
        return result;
    }

    public static boolean isS4MemoInstalled(Context ctx) {
        // Both packages must resolve: a NameNotFoundException from either lookup makes the result
        // false.
        boolean result = true;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo("com.sec.android.widgetapp.diotek.smemo", 1);
            appInfo = ctx.getPackageManager().getApplicationInfo("com.sec.android.provider.snote", PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException nnfe) {
            result = false;
        }

        return result;
    }

    public static boolean isNote3MemoInstalled(Context ctx) {
        boolean result = false;
        try {
            // A NameNotFoundException here returns false before the version check runs.
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo("com.samsung.android.snote", PackageManager.GET_UNINSTALLED_PACKAGES);

            // Only snote version codes up to 2 count as the Note 3 memo
            if (getPackageVersionCode(ctx, "com.samsung.android.snote") <= 2) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            return false;
        }

        return result;
    }

    public static boolean isNote4MemoInstalled(Context ctx) {
        boolean result = false;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo("com.samsung.android.snote", PackageManager.GET_UNINSTALLED_PACKAGES);

            // A package that is installed but disabled counts as not installed; the same rule
            // applies to the other memo and notes checks below.
            if (appInfo.enabled) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            return false;
        }

        return result;
    }

    public static boolean isS5MemoInstalled(Context ctx) {
        boolean result = false;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo("com.samsung.android.app.memo", PackageManager.GET_META_DATA);

            if (appInfo.enabled) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            return false;
        }

        return result;
    }

    public static int getPackageVersionCode(Context ctx, String packageName) {
        // -1 is returned when the package is not found.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException nnfe) {
        }

        return versionCode;
    }

    public static String isSpenAvailable(Context ctx) {
        String isAvailable = "Not Available";
        // "On" when the package manager reports this feature at the given version, otherwise "Not
        // Available".
        if (ctx.getPackageManager().hasSystemFeature("com.sec.feature.spen_usp", 2))
            return "On";
        return isAvailable;
    }

    public static boolean isLowStorage() {
        // Starts as low and is cleared only when the measured free space is at or above the
        // threshold, so a StatFs failure reports low storage. Both factors are widened to long
        // before multiplying to avoid int overflow on large volumes; e.g. 100 blocks of 4096 bytes
        // give 409600, below 512000, so the result is true.
        boolean result = true;
        String storageDirectory = Environment.getExternalStorageDirectory().toString();
        try {
            StatFs stat = new StatFs(storageDirectory);
            long availableSpace = (long) stat.getAvailableBlocks()
                    * (long) stat.getBlockSize();
            if (availableSpace >= LOW_STORAGE_SAFTY_THRESHOLD)
                result = false;
        } catch (RuntimeException ex) {
            // ignore
        }
        return result;
    }

    public static boolean isNote6MemoInstalled(Context ctx) {
        boolean result = false;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo("com.samsung.android.app.notes", PackageManager.GET_META_DATA);

            if (appInfo.enabled) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            return false;
        }

        return result;
    }


    public static String activeMusicPlayer(){
        final String DefaultPlayer = SemFloatingFeature.getInstance().getString(
               "SEC_FLOATING_FEATURE_MUSICPLAYER_CONFIG_DEFAULT_PLAYER");
        SVoiceLog.debug("AppUtility:", "DefaultPlayer should be: "+ DefaultPlayer);
        // Only "GPM", in any letter case, selects GOOGLE_MUSIC_PLAYER; an unset key or any other
        // value gives SAMSUNG_MUSIC_PLAYER.
        if("GPM".equalsIgnoreCase(DefaultPlayer)){
            return GOOGLE_MUSIC_PLAYER;
        }else{
            return SAMSUNG_MUSIC_PLAYER;
        }
    }


    /**
     * Checks whether the Google Play Music app is installed and enabled
     * @param mContext
     * @return
     */
    public static boolean isGMPEnabled(Context mContext) {
        boolean appStatus = false;
        try {
            // A missing package is printed and leaves false; a present but disabled app also gives
            // false.
            appStatus = mContext.getPackageManager().getApplicationInfo("com.google.android.music", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SVoiceLog.info("AppUtility", "GMP status is: "+appStatus);
        return appStatus;
    }

    public static String getPowerSavingModeOnOffState(Context mContext) {
        // A missing LOW_POWER_MODE entry reads as 0, which is "Off"; any nonzero value is "On".
        boolean isPowerSavingModeOn = Settings.Global.getInt(mContext.getContentResolver(),
        		Settings.Global.LOW_POWER_MODE, 0) != 0;
        String result = "Off";
        if (isPowerSavingModeOn) {
             result = "On";
        }
        return result;
    }

    public static String isAnySubSettingSelectedForPowerSavingMode(Context mContext) {
        return "True";
    }


    public static String getBlockModeOnOffState() {
       // Takes its context from N66_CommonHandler rather than a parameter; an absent zen_mode
       // entry reads as 0 ("Off"), and any nonzero mode is "On".
       int blockSetting = Settings.Global.getInt(N66_CommonHandler.getApplicationContext().getContentResolver(),
          "zen_mode", 0);
       boolean blocking = blockSetting != 0;
       String result = "Off";
       if (blocking) {
           result = "On";
       }
       return result;
    }

    public static String isAnySubSettingSelectedForBlockMode(Context mContext) {
        return "True";
    }

    public static String getDrivingModeOnOffState() {
        return "Not Available";
    }

    public static boolean checkForChineseModel(){
    	String model = Build.FINGERPRINT;
    	// Reads the same fingerprint field as checkForChineseCTC, and also accepts the suffixes
    	// "zm" and "zc".
    	if(model.split("/")[1].endsWith("ctc") || model.split("/")[1].endsWith("zm") || model.split("/")[1].endsWith("zc")) {
			return true;
		} else {
    		return false;
		}
    }

    public static String getCalendarPackageName() {
    	return "";
    }

    public static boolean isGalaxyCareAppInstalled(Context ctx) {
        boolean result = true;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo("com.samsung.android.voc", 1);
        } catch (PackageManager.NameNotFoundException nnfe) {
            result = false;
        }
        return result;
    }

    public static boolean isDrivingModeOn(Context ctx) {
        // Only a stored value of 1 means on; getInt without a default throws
        // SettingNotFoundException when the key is absent, which is logged and read as off.
        boolean result = true;
        try {
            int enabledInt = Settings.System.getInt(ctx.getContentResolver(),
                    "driving_mode_on");
            if (enabledInt == 1) {
                result = true;
            } else {
                result = false;
            }
        } catch (Settings.SettingNotFoundException snfe) {
            SVoiceLog.debug(TAG, "drive_mode_on setting not found");
            result = false;
        }
        return result;
    }

    /**
     * Int codes returned by getNetworkState.
     */
    public static class NetworkStates {
        public static final int NETWORK_CONNECTED = 1;
        public static final int NETWORK_DISCONNECTED =   2;
    }

    /**
     * Values of the messaging-package cache; INVALID means not checked yet.
     */
    public static class State {
        public static final int INVALID = 0;
        public static final int INSTALLED =   1;
        public static final int NOT_INSTALLED =   2;
    }

      public static int getNetworkState(Context mContext) {
        // Connected only when an active network exists and reports isConnected; no active network
        // gives NETWORK_DISCONNECTED.
        int networkState = AppUtility.NetworkStates.NETWORK_DISCONNECTED;
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo currentNetworkInfo = cm.getActiveNetworkInfo();
        if (currentNetworkInfo != null && currentNetworkInfo.isConnected()) {
            networkState = AppUtility.NetworkStates.NETWORK_CONNECTED;
        } else {
            networkState = AppUtility.NetworkStates.NETWORK_DISCONNECTED;
        }
        return networkState;
    }

    public static String getClockPackageName() {
        // The second argument is the package name used when the feature key is not set.
        return SemFloatingFeature.getInstance().getString(
        		"SEC_FLOATING_FEATURE_CLOCK_CONFIG_PACKAGE_NAME", "com.sec.android.app.clockpackage");
    }

}
