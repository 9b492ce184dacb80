package com.sec.android.automotive.drivelink.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.map.MapFactory;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMap;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapOptions;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.AddMyPlaceActivity;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.AddNewPlaceActivity;
import com.sec.android.automotive.drivelink.settings.backend.DLLocationMyPlace;

import java.util.Arrays;
import java.util.List;

/**
 * The navigation apps car mode works with: their ids (Maps.getMapId()), where each one is
 * downloaded from, whether it runs while connected to the car, and the region rules around them.
 */
public class NavigationUtils {

    private static final String TAG = "NavigationUtils";

    // Ids of the navigation apps, stored as the user's choice; one for each Maps entry.
    public static final int APP_NAME_GOOGLE_MAPS = 0;
    public static final int APP_NAME_TMAP_SKT = 1;
    public static final int APP_NAME_TMAP_OPEN = 2;
    public static final int APP_NAME_OLLEH_NAVI = 3;
    public static final int APP_NAME_LGUPLUS_OLD = 4;
    public static final int APP_NAME_LGUPLUS_NEW = 5;
    public static final int APP_NAME_LGUPLUS_OPEN = 6;
    public static final int APP_NAME_NAVER_MAP = 7;
    public static final int APP_NAME_HERE_NAVI = 8;
    public static final int APP_NAME_SYGIC_NAVI = 9;
    public static final int APP_NAME_AUTO_NAVI = 10;
    public static final int APP_NAME_AUTO_NAVI_ML = 11;
    public static final int APP_NAME_WEDRIVE = 12;
    public static final int APP_NAME_BAIDU = 13;
    public static final int APP_NAME_MAPPY = 14;
    public static final int APP_NAME_WAZE = 15;
    public static final int APP_NAME_OSMAND = 16;
    public static final int APP_NAME_OSMAND_PLUS = 17;
    public static final int APP_NAME_SYGIC_MODERN = 18;

    /** getAppNaviStatus: installed and enabled. */
    public static final int NAVI_APP_INSTALLED = 0;
    /** getAppNaviStatus: installed but disabled. */
    public static final int NAVI_APP_DISABLED = 1;
    /** getAppNaviStatus: not installed. */
    public static final int NAVI_APP_NOT_INSTALLED = 2;

    /** Country codes (CSC) of the European devices. */
    private static final List<String> EUROPEAN_COUNTRIES = Arrays.asList("AT", "BE", "BG", "CH", "CY", "CZ",
            "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU",
            "LV", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK", "UK");

    /** The Korean navigation apps, sold through ONE store on Korean devices. */
    private static final List<Integer> KOREAN_NAVI_APPS = Arrays.asList(APP_NAME_TMAP_SKT, APP_NAME_TMAP_OPEN,
            APP_NAME_OLLEH_NAVI, APP_NAME_LGUPLUS_OLD, APP_NAME_LGUPLUS_NEW, APP_NAME_LGUPLUS_OPEN, APP_NAME_NAVER_MAP);

    /** The Chinese navigation apps, sold through the Galaxy store on Chinese devices (no Play Store). */
    private static final List<Integer> CHINESE_NAVI_APPS = Arrays.asList(APP_NAME_AUTO_NAVI, APP_NAME_BAIDU,
            APP_NAME_WEDRIVE);

    public static boolean isChinesePhone() {
        return FAUtils.isChineseDevice();
    }

    public static boolean isEuropeanPhone() {
        String country = android.os.SystemProperties.get("ro.csc.countryiso_code");
        return country != null && EUROPEAN_COUNTRIES.contains(country.toUpperCase());
    }

    /** The global navigation bar stands on the right of the screens. */
    public static boolean isGNBOnRight() {
        return !GlobalNavigationBarManager.getInstance().isGnbOnLeft();
    }

    /** Location sharing runs everywhere but in China. */
    public static boolean isGlympseSupported() {
        return !isChinesePhone();
    }

    /** The shared journey's arrival time is hidden on Korean devices. */
    public static boolean isShowETASupportedInGlympseViewer() {
        return FAUtils.isKoreanDevice();
    }

    /** The traffic service (location widget) runs everywhere but in China. */
    public static boolean isJalterenSupported() {
        return !isChinesePhone();
    }

    /** The app whose car mode build car mode installs itself (the connected-mode AutoNavi). */
    public static boolean isInAppDownloadSupported(int mapId) {
        return mapId == APP_NAME_AUTO_NAVI_ML;
    }

    public static boolean isGalaxyAppStoreDownloadSupported(int mapId) {
        return isChinesePhone() && CHINESE_NAVI_APPS.contains(mapId);
    }

    public static boolean isOneStoreDownloadSupported(int mapId) {
        return FAUtils.isKoreanDevice() && KOREAN_NAVI_APPS.contains(mapId);
    }

    /** The store the app of mapId is downloaded from, as the download dialog names it. */
    public static String getAppDownloadStoreName(int mapId) {
        Context context = DLApplication.getInstance().getApplicationContext();
        if (isGalaxyAppStoreDownloadSupported(mapId)) {
            return context.getString(R.string.navi_app_store_galaxy);
        } else if (isOneStoreDownloadSupported(mapId)) {
            return context.getString(R.string.navi_app_store_one);
        }
        return context.getString(R.string.navi_app_store_play);
    }

    /** NAVI_APP_INSTALLED, NAVI_APP_DISABLED or NAVI_APP_NOT_INSTALLED. */
    public static int getAppNaviStatus(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            int status = info.enabled ? NAVI_APP_INSTALLED : NAVI_APP_DISABLED;
            Log.d(TAG, "getAppNaviStatus " + packageName + " : " + status);
            return status;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "getAppNaviStatus " + packageName + " : not installed");
            return NAVI_APP_NOT_INSTALLED;
        }
    }

    private static Maps getMapsByPackage(String packageName) {
        for (Maps maps : Maps.values()) {
            if (maps.getMapPackage().equals(packageName)) {
                return maps;
            }
        }
        return null;
    }

    /** Whether the app runs while the phone is connected to the car (its Maps entry says so). */
    public static boolean isSupportedinConnectedMode(String packageName) {
        Maps maps = getMapsByPackage(packageName);
        return maps != null && maps.isDisponibleOnDrabeFen();
    }

    /** What car mode says when the app cannot run while connected to the car. */
    public static String getAppNotSupportedTTSInMLMode(String packageName) {
        Maps maps = getMapsByPackage(packageName);
        Context context = DLApplication.getInstance().getApplicationContext();
        String appName = maps != null ? context.getString(maps.getMapName()) : packageName;
        return context.getString(R.string.tts_navi_app_not_supported_in_ml, appName);
    }

    /** Ends the app's running navigation by stopping its background process. */
    public static void killNavigation(Context context, String packageName) {
        Log.d(TAG, "killNavigation " + packageName);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }

    /** The map shown inside car mode: AutoNavi on Chinese devices, Google Maps elsewhere. */
    public static IMap getMapInstance(MapOptions mapOptions) {
        return MapFactory.getEmbeddedMap(isChinesePhone() ? Maps.AUTONAVI : Maps.GOOGLE_MAPS, mapOptions);
    }

    /** The screen that edits a registered place. */
    public static Intent getSettingsAddMyPlaceActivityIntentBeyond(DLLocationMyPlace place) {
        Intent intent = new Intent(DLApplication.getInstance().getApplicationContext(), AddMyPlaceActivity.class);
        intent.putExtra("Key_DLLocationMyPlace_Extra", place);
        return intent;
    }

    /** The screen that registers a new place. */
    public static Intent getSettingsAddNewPlaceActivityIntentBeyond() {
        return new Intent(DLApplication.getInstance().getApplicationContext(), AddNewPlaceActivity.class);
    }

    private static final double GCJ_A = 6378245.0;
    private static final double GCJ_EE = 0.00669342162296594323;

    /**
     * A GPS (WGS-84) position in the offset coordinates Chinese maps use (GCJ-02). Positions
     * outside China stay as they are.
     */
    public static com.amap.api.maps.model.LatLng WGSToGCJ(com.amap.api.maps.model.LatLng wgs) {
        double lat = wgs.latitude;
        double lng = wgs.longitude;
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return wgs;
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - GCJ_EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((GCJ_A * (1 - GCJ_EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (GCJ_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new com.amap.api.maps.model.LatLng(lat + dLat, lng + dLng);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
