package com.sec.android.automotive.drivelink.settings.backend;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.common.MusicApps;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.cpHandler.IThirdPartyApp;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageManager;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.help.HelpAvailableAppsRowItem;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.settings.SettingsCarBTDevice;
import com.sec.android.automotive.drivelink.settings.SettingsUtils;
import com.sec.android.automotive.drivelink.settings.backend.navigationdata.NavigationDataManager;
import com.sec.android.automotive.drivelink.settings.backend.update.IDownloadObserver;
import com.sec.android.automotive.drivelink.settings.backend.update.UpdateManager;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.utils.PackageInfoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hub of the car mode settings: every screen and manager reads and writes its settings here. The
 * values live in CommonSharedPreferences (most through SettingsPersistenceHelper); the selected
 * widgets keep their own preference file, keyed by slot number.
 */
public class SettingsManager implements IBaseManager, IDownloadObserver {

    private static final String TAG = "[SettingsManager]";

    /** Preference file of the zero page widgets: key = slot ("1", "2", ...), value = widget name. */
    private static final String PREF_ZERO_PAGE_SELECTED_WIDGET = "PREF_ZERO_PAGE_SELECTED_WIDGET";

    /** Set by the register car screens while the user pairs a car from them. */
    public static boolean isRegisterCarClicked = false;

    private static String sMyCarSelectedDeviceAddress = null;

    private static SettingsManager sInstance = null;

    public enum MusicAppStatus {
        NOT_INSTALLED, DOWNLOADING, INSTALLING, INSTALL_COMPLETE, INSTALLED, DISABLED
    }

    public enum NaviAppStatus {
        NOT_INSTALLED, DOWNLOADING, INSTALLING, INSTALL_COMPLETE, INSTALLED, DISABLED
    }

    public enum AvailableAppStatus {
        NOT_INSTALLED, DOWNLOADING, INSTALLING, INSTALL_COMPLETE, INSTALLED, DISABLED
    }

    public enum LanguageDownloadStatus {
        NOT_INSTALLED, INSTALLED
    }

    private final SettingsPersistenceHelper mPersistenceHelper = new SettingsPersistenceHelper();

    private HomeAppsCache mHomeAppCache = null;

    private String mLastActionDownloadPackage = null;

    private IThirdPartyApp mLastActionDownloadApp = null;

    private boolean mSelectedWidgetsAsNone = false;

    private int mCurrentSubDomain = -1;

    private SettingsManager() {
        mPersistenceHelper.initialize();
    }

    public static synchronized SettingsManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingsManager();
        }
        return sInstance;
    }

    /**
     * The context is not kept: the settings live in the application's preferences.
     */
    public static SettingsManager getInstance(Context context) {
        return getInstance();
    }

    private static Context getContext() {
        return DLApplication.getInstance().getApplicationContext();
    }

    private static CommonSharedPreferences getPreferences() {
        return CommonSharedPreferences.getInstance();
    }

    public SettingsPersistenceHelper getPersistenceHelper() {
        return mPersistenceHelper;
    }

    @Override
    public void onInitialize() {
        Log.d(TAG, "onInitialize");
        mPersistenceHelper.initialize();
        getHomeAppCache();
    }

    @Override
    public void onAppStarted() {
        Log.d(TAG, "onAppStarted");
    }

    @Override
    public void onAppStopped() {
        Log.d(TAG, "onAppStopped");
        isRegisterCarClicked = false;
        mLastActionDownloadPackage = null;
        mLastActionDownloadApp = null;
    }

    /**
     * The cache of the home screen apps; built on first use and rebuilt when a package changes.
     */
    public synchronized HomeAppsCache getHomeAppCache() {
        if (mHomeAppCache == null) {
            mHomeAppCache = new HomeAppsCache();
            HomeAppsCacheInstallBroadcastReceiver.getInstance().registerObserver(mHomeAppCache);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addDataScheme("package");
            getContext().registerReceiver(HomeAppsCacheInstallBroadcastReceiver.getInstance(), filter);
            mHomeAppCache.refresh();
        }
        return mHomeAppCache;
    }

    /* ----------------------------------------------------------------------------------------
     * Zero page widgets
     * -------------------------------------------------------------------------------------- */

    @SuppressWarnings("unchecked")
    public Map<String, String> getSelectedWidget(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_ZERO_PAGE_SELECTED_WIDGET, Context.MODE_PRIVATE);
        Map<String, String> selected = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : pref.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                selected.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return selected;
    }

    public void setSelectedWidget(String widgetName, int position, Context context) {
        Log.d(TAG, "setSelectedWidget " + widgetName + " => " + position);
        context.getSharedPreferences(PREF_ZERO_PAGE_SELECTED_WIDGET, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(position), widgetName).apply();
    }

    public void removeSelectedWidget(String widgetName, Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_ZERO_PAGE_SELECTED_WIDGET, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        for (Map.Entry<String, ?> entry : pref.getAll().entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(widgetName)) {
                Log.d(TAG, "removeSelectedWidget " + widgetName + " at " + entry.getKey());
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    public void setSelectedWidgetsAsNone(boolean none) {
        mSelectedWidgetsAsNone = none;
    }

    public boolean isSelectedWidgetsAsNone() {
        return mSelectedWidgetsAsNone;
    }

    /* ----------------------------------------------------------------------------------------
     * Navigation and music apps
     * -------------------------------------------------------------------------------------- */

    public ArrayList<Maps> getSupportedNaviAppList() {
        return NavigationDataManager.getInstance().getSupportedNaviApps(
                DrabeFenManager.getInstance().isMLSessionEstablished());
    }

    public ArrayList<MusicApps> getSupportedMusicAppList() {
        boolean ml = DrabeFenManager.getInstance().isMLSessionEstablished();
        ArrayList<MusicApps> list = new ArrayList<MusicApps>();
        for (MusicApps app : MusicApps.values()) {
            if (ml ? app.isDisponibleOnDrabeFen() : app.isDisponibleOnStandalone()) {
                list.add(app);
            }
        }
        return list;
    }

    public Maps getMapsByPackage(String packageName) {
        if (packageName == null) {
            return null;
        }
        return NavigationDataManager.getInstance().getMapsByPackage(packageName);
    }

    public MusicApps getMusicAppsByPackage(String packageName) {
        if (packageName == null) {
            return null;
        }
        for (MusicApps app : MusicApps.values()) {
            if (app.getMusicAppPackage().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * The navigation app the user chose; when none was chosen, the last one used. Null when
     * neither is known.
     */
    public Maps getCurrentMap() {
        int id = mPersistenceHelper.getUserSelectedNaviAppId();
        if (id == -1) {
            id = mPersistenceHelper.getLastUsedNaviAppId();
        }
        if (id == -1) {
            return null;
        }
        return NavigationDataManager.getInstance().getMapsById(id);
    }

    public MusicApps getCurrentMusicApp() {
        int id = mPersistenceHelper.getUserSelectedMusicAppId();
        for (MusicApps app : MusicApps.values()) {
            if (app.getMusicAppId() == id) {
                return app;
            }
        }
        return null;
    }

    /**
     * The location part reads the same app under its own map ID and package; an app it has no ID
     * for leaves those as they were.
     */
    public void setUserSelectedNaviAppId(int mapId) {
        Log.d(TAG, "setUserSelectedNaviAppId " + mapId);
        mPersistenceHelper.setUserSelectedNaviAppId(mapId);
        String mapPackage = NavigationDataManager.getInstance().getMapsById(mapId).getMapPackage();
        int locationMapId = NavigationUtils.getMapIdChosen(mapPackage);
        if (locationMapId != -1) {
            BaseSharedPreferences.getInstance(getContext()).put("PREF_SETTINGS_MY_NAVIGATION", locationMapId);
            BaseSharedPreferences.getInstance(getContext()).put("PREF_SETTINGS_MY_NAVIGATION_PACKAGE", mapPackage);
        }
    }

    public void setUserSelectedMusicAppId(int musicAppId) {
        Log.d(TAG, "setUserSelectedMusicAppId " + musicAppId);
        getPreferences().put("PREF_SETTINGS_MY_MUSIC_ID", musicAppId);
    }

    public NaviAppStatus getNaviAppStatus(String packageName) {
        return NaviAppStatus.valueOf(getAvailableAppStatus(packageName, false).name());
    }

    public MusicAppStatus getMusicAppStatus(String packageName) {
        return MusicAppStatus.valueOf(getAvailableAppStatus(packageName, true).name());
    }

    /**
     * INSTALLED or DISABLED for a package on the device, DOWNLOADING while a download of it runs,
     * else NOT_INSTALLED.
     */
    public AvailableAppStatus getAvailableAppStatus(String packageName, boolean isMusic) {
        if (packageName == null) {
            return AvailableAppStatus.NOT_INSTALLED;
        }
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled ? AvailableAppStatus.INSTALLED : AvailableAppStatus.DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            if (UpdateManager.getInstance(getContext()).getDownloadInProgress(packageName) != 0) {
                return AvailableAppStatus.DOWNLOADING;
            }
            return AvailableAppStatus.NOT_INSTALLED;
        }
    }

    public String getNaviAppName(String packageName) {
        Maps map = getMapsByPackage(packageName);
        return map == null ? getAppLabel(packageName) : getContext().getString(map.getMapName());
    }

    public String getMusicAppName(String packageName) {
        MusicApps app = getMusicAppsByPackage(packageName);
        return app == null ? getAppLabel(packageName) : getContext().getString(app.getMusicAppName());
    }

    public String getAvailableAppName(String packageName) {
        if (getMapsByPackage(packageName) != null) {
            return getNaviAppName(packageName);
        }
        if (getMusicAppsByPackage(packageName) != null) {
            return getMusicAppName(packageName);
        }
        return getAppLabel(packageName);
    }

    /**
     * The label the package manager gives the package; the package name when it is not installed.
     */
    public String getAppLabel(String packageName) {
        PackageManager pm = getContext().getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * data is a Maps or another third party app (CP audio app); other types give null.
     */
    public HelpAvailableAppsRowItem createRowItem(Object data, boolean isMusic, boolean currentSelectedApp, boolean skipPackageInfo) {
        if (!(data instanceof IThirdPartyApp)) {
            return null;
        }
        IThirdPartyApp app = (IThirdPartyApp) data;
        HelpAvailableAppsRowItem item = new HelpAvailableAppsRowItem(app,
                getAvailableAppStatus(app.getAppPackage(), isMusic), currentSelectedApp);
        if (!skipPackageInfo) {
            item.setPackageInfo(PackageInfoUtil.getPackageInfo(getContext(), app.getAppPackage()));
        }
        return item;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /* ----------------------------------------------------------------------------------------
     * Downloads of partner apps
     * -------------------------------------------------------------------------------------- */

    public String getLastActionDownloadPackage() {
        return mLastActionDownloadPackage;
    }

    public void setLastActionDownloadPackage(String packageName) {
        mLastActionDownloadPackage = packageName;
    }

    public IThirdPartyApp getLastActionDownloadApp() {
        return mLastActionDownloadApp;
    }

    public void setLastActionDownloadApp(IThirdPartyApp app) {
        mLastActionDownloadApp = app;
    }

    public void startNaviAppDownload(String packageName) {
        startDownload(packageName);
    }

    public void startMusicAppDownload(String packageName) {
        startDownload(packageName);
    }

    public void startAvailableAppDownload(IThirdPartyApp app) {
        mLastActionDownloadApp = app;
        startDownload(app.getAppPackage());
    }

    private void startDownload(String packageName) {
        Log.d(TAG, "startDownload " + packageName);
        mLastActionDownloadPackage = packageName;
        UpdateManager.getInstance(getContext()).enqueueDownLoad(packageName, true,
                new WeakReference<IDownloadObserver>(this));
    }

    public void cancelAppDownload(String packageName) {
        UpdateManager manager = UpdateManager.getInstance(getContext());
        long key = manager.getDownloadInProgress(packageName);
        Log.d(TAG, "cancelAppDownload " + packageName + " key " + key);
        if (key != 0) {
            manager.cancelDownload(key);
        }
    }

    /**
     * 0 when no download of the package runs.
     */
    public int getDownloadPercentage(String packageName) {
        UpdateManager manager = UpdateManager.getInstance(getContext());
        long key = manager.getDownloadInProgress(packageName);
        return key == 0 ? 0 : manager.getCurrentDownloadPercentage(key);
    }

    @Override
    public boolean bIsActive() {
        return true;
    }

    /**
     * Hands the download state on to the screens through the local broadcasts UpdateManager
     * listens to.
     */
    @Override
    public void onStatusUpdate(long key, DownloadResult result, int progress, String appId, long bytesDownloaded, long totalSize) {
        Log.d(TAG, "onStatusUpdate " + appId + " " + result + " " + progress);
        Intent intent;
        if (result == DownloadResult.DOWNLOAD_PROGRESS) {
            intent = new Intent("availableAppDownloadProgress");
            intent.putExtra("progress", progress);
        } else {
            intent = new Intent("availableAppDownloadStatus");
            intent.putExtra("status", result.ordinal());
        }
        intent.putExtra("package", appId);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Opens the store page of car mode.
     */
    public void showGalaxyAppIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("samsungapps://ProductDetail/" + getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "showGalaxyAppIntent " + e.getMessage());
        }
    }

    /* ----------------------------------------------------------------------------------------
     * Registered cars
     * -------------------------------------------------------------------------------------- */

    public static String getMyCarSelectedDeviceAddress() {
        return sMyCarSelectedDeviceAddress;
    }

    public void setMyCarSelectedDeviceAddress(String address) {
        sMyCarSelectedDeviceAddress = address;
    }

    public static void addRegisteredCar(Context context, SettingsCarBTDevice device) {
        SettingsUtils.addRegisteredCarsPreference(context, device);
    }

    public static void removeRegisteredCar(Context context, SettingsCarBTDevice device) {
        SettingsUtils.removeRegisteredCarsPreference(context, device);
    }

    public static void renameRegisteredCarsPreference(Context context, SettingsCarBTDevice device) {
        SettingsUtils.renameRegisteredCarsPreference(context, device);
    }

    public static int getRegistereCardId(Context context, String macAddress) {
        return SettingsUtils.getDeviceRegisteredId(context, macAddress);
    }

    public static String getRegisteredDeviceName(Context context, String macAddress) {
        for (SettingsCarBTDevice device : getInstance().getRegisteredCar(context)) {
            if (device.getMacAddress() != null && device.getMacAddress().equals(macAddress)) {
                return device.getBtName();
            }
        }
        return null;
    }

    /**
     * Every car registered in my places.
     */
    public List<SettingsCarBTDevice> getRegisteredCar(Context context) {
        return SettingsUtils.getRegisteredCars(context);
    }

    public BluetoothDevice getRemoteDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    public int getHeadsetConnectedState(BluetoothDevice device) {
        return BluetoothCarmodeManager.getInstance().getHeadsetConnectedState(device);
    }

    public int getA2dpConnectedState(BluetoothDevice device) {
        return BluetoothCarmodeManager.getInstance().getA2dpConnectedState(device);
    }

    public boolean isBtSCOPathSet() {
        return BluetoothCarmodeManager.getInstance().isBtSCOPathSet();
    }

    /* ----------------------------------------------------------------------------------------
     * Voice, language, temperature
     * -------------------------------------------------------------------------------------- */

    public boolean isVoiceWakeupOn() {
        return getPreferences().getValue("PREF_SETTINGS_VOICE_WAKEUP", false);
    }

    public void setupWakepCommand(boolean enabled) {
        Log.d(TAG, "setupWakepCommand " + enabled);
        getPreferences().put("PREF_SETTINGS_VOICE_WAKEUP", enabled);
    }

    public boolean isBargeInEnabled() {
        return getPreferences().getValue("pref_bargein_dim_mode", false);
    }

    public String getCurrentLocale() {
        return getPreferences().getValue("PREF_CURRENT_LOCALE", "");
    }

    public void setCurrentLocale(String locale) {
        getPreferences().put("PREF_CURRENT_LOCALE", locale);
    }

    /**
     * The car mode language as a language tag ("ko-KR").
     */
    public String getCurrentLanguage() {
        String[] parts = getCurrentDisplayLocale().split("_");
        return parts.length > 1 ? parts[0] + "-" + parts[1] : parts[0];
    }

    /**
     * The car mode TTS locale as "language_COUNTRY"; the default one while none is chosen yet.
     */
    public String getCurrentTTSLocale() {
        return CarmodeVoiceUtil.getDefaultTTSLocaleForCarmode();
    }

    public boolean isServerTTSEnabled() {
        return mPersistenceHelper.isServerTTSEnabled();
    }

    /**
     * The car mode locale as "language_COUNTRY"; the system locale when car mode has none yet.
     */
    public String getCurrentDisplayLocale() {
        String locale = getCurrentLocale();
        return locale.isEmpty() ? getSystemLocale().toString() : locale;
    }

    public Locale getSystemLocale() {
        return getContext().getResources().getConfiguration().locale;
    }

    public String getCurrentTTSLanguage() {
        return mPersistenceHelper.getCurrentTTSLanguage();
    }

    public String getLanguagePackageNameFromLocale(Context context, String locale) {
        return SettingsLanguageManager.getInstance().getLanguagePackageNameFromLocale(locale);
    }

    public int getCurrentTemperatureUnit() {
        return mPersistenceHelper.getCurrentTemperatureUnit();
    }

    public void setCurrentTemperatureUnit(int unit) {
        mPersistenceHelper.setCurrentTemperatureUnit(unit);
    }

    /**
     * 0 is Celsius, 1 Fahrenheit.
     */
    public String getCurrentTemperatureUnitString() {
        return getContext().getString(mPersistenceHelper.getCurrentTemperatureUnit() == 1
                ? R.string.temperature_unit_fahrenheit : R.string.celsius_label);
    }

    /* ----------------------------------------------------------------------------------------
     * Driving features
     * -------------------------------------------------------------------------------------- */

    public boolean isAutoReplyEnabled() {
        return mPersistenceHelper.isAutoReplyEnabled();
    }

    public void setAutoReplySettings(boolean enabled) {
        getPreferences().put("SETTING_AUTO_REPLY", enabled);
    }

    public String getAutoReplyText() {
        return getPreferences().getValue("SETTING_AUTO_REPLY_TEXT",
                getContext().getString(R.string.settings_reject_message_default));
    }

    public void setAutoReplyText(String text) {
        getPreferences().put("SETTING_AUTO_REPLY_TEXT", text);
    }

    public boolean isSmartAlertEnabled() {
        return mPersistenceHelper.isSmartAlertEnabled();
    }

    public void setSmartAlertSettings(boolean enabled) {
        getPreferences().put("PREF_SETTINGS_SMART_ALERT", enabled);
    }

    public boolean isPrivateModeEnabled() {
        return mPersistenceHelper.isPrivateModeEnabled();
    }

    public boolean isDoNotDisturbOn() {
        return mPersistenceHelper.isDoNotDisturbOn();
    }

    public void setNotificationSettings(boolean doNotDisturb) {
        getPreferences().put("PREF_SETTINGS_PRIVATE_MODE_NOTIFICATION", doNotDisturb);
    }

    public boolean isAutoLaunchAppDuringCallEnabled() {
        return mPersistenceHelper.isAutoLaunchAppDuringCallEnabled();
    }

    public void setAutoLaunchAppDuringCall(boolean enabled) {
        mPersistenceHelper.setAutoLaunchAppDuringCall(enabled);
    }

    /**
     * Per app do-not-disturb choice: package (or "Messages") => option.
     */
    public Map<String, Integer> getAvailableAppsStatus(Context context) {
        return SettingsDNDHelper.getAvailableAppsStatus(context);
    }

    /**
     * index 0 is the messages app.
     */
    public boolean isContactWhitelisted(int appIndex, String contactId) {
        return SettingsDNDHelper.isContactWhitelisted(SettingsDNDHelper.getAvailableAppName(appIndex), contactId);
    }

    public boolean isAutoLaunchCloseEnabled() {
        return mPersistenceHelper.isAutoLaunchCloseEnabled();
    }

    public boolean getIMMessengerSettingVisibility() {
        return mPersistenceHelper.getIMMessengerSettingMode() != 0;
    }

    public int getAutoSaveParkingMode() {
        return mPersistenceHelper.getAutoSaveParkingMode();
    }

    /**
     * 0 do not save, 1 automatic, 2 manual: the labels of the save parking screen.
     */
    public String getAutoSaveParkingModeString() {
        switch (getAutoSaveParkingMode()) {
            case 1:
                return getContext().getString(R.string.settings_automatic_save_location);
            case 2:
                return getContext().getString(R.string.settings_manual_save_location);
            default:
                return getContext().getString(R.string.do_not_save);
        }
    }

    public boolean getHighAccuracyValue() {
        return mPersistenceHelper.getHighAccuracyValue();
    }

    public void setHighAccuracyValue(boolean enabled) {
        mPersistenceHelper.setHighAccuracyValue(enabled);
    }

    public boolean getAutoRotateValue() {
        return mPersistenceHelper.getAutoRotateValue();
    }

    public boolean getAutoBrightnessValue() {
        return mPersistenceHelper.getAutoBrightnessValue();
    }

    public boolean getMobileDataValue() {
        return mPersistenceHelper.getMobileDataValue();
    }

    /**
     * The settings screen (row id) last opened from the detail menus.
     */
    public void setCurrentSubDomain(int subDomain) {
        mCurrentSubDomain = subDomain;
    }

    public int getCurrentSubDomain() {
        return mCurrentSubDomain;
    }

    public boolean getInitialSetupCompletedtatus() {
        return mPersistenceHelper.getInitialSetupCompletedStatus();
    }

    public void setWarningDone(boolean done) {
        WarningScreenPref.setWarningDone(done);
    }

    /**
     * True while the device runs as a desktop (DeX): car mode does not show its screens then.
     */
    public boolean isKnoxDesktopModeEnabled() {
        Configuration configuration = getContext().getResources().getConfiguration();
        return (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK;
    }

    public boolean isIntelligenceSDKsupported() {
        return mPersistenceHelper.getIntelligentSDKInitializationStatus();
    }

    /* ----------------------------------------------------------------------------------------
     * Global navigation bar
     * -------------------------------------------------------------------------------------- */

    public int getGlobalBarPosition() {
        return getPreferences().getValue("gnb_user_pref_pos", 0);
    }

    public void setGlobalBarPosition(int position) {
        getPreferences().put("gnb_user_pref_pos", position);
    }

    /**
     * Slot 1 or 2 of the navigation bar; "NONE" when the user put nothing there.
     */
    public String getGNBAppPackageName(int index) {
        return getPreferences().getValue("PREF_SETTINGS_GNB_APP_" + index, "NONE");
    }

    public void setGNBAppPackageName(int index, String packageName) {
        getPreferences().put("PREF_SETTINGS_GNB_APP_" + index, packageName);
    }

    /* ----------------------------------------------------------------------------------------
     * Terms
     * -------------------------------------------------------------------------------------- */

    public void setMarketInfoEnabledDate(String date) {
        getPreferences().put("PREF_MARKETING_INFO_ENABLED_DATE", date);
    }

    /**
     * Text of res/raw/<name>; "" when there is no such file.
     */
    public String readRegulationFile(String name) {
        Context context = getContext();
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (resId == 0) {
            Log.e(TAG, "readRegulationFile: no file " + name);
            return "";
        }
        StringBuilder text = new StringBuilder();
        try (InputStream input = context.getResources().openRawResource(resId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            Log.e(TAG, "readRegulationFile " + e.getMessage());
        }
        return text.toString();
    }

    /**
     * Picks the terms of use file of the device's region and returns its text.
     */
    public String setFileName() {
        if (FAUtils.isKoreanDevice()) {
            return readRegulationFile("tos_n66_ko");
        } else if (FAUtils.isChineseDevice()) {
            return readRegulationFile("tos_n66_cn");
        }
        return readRegulationFile("tos");
    }

    public void addSAStatusLoggingKeys() {
        mPersistenceHelper.setSettingsSharedPrefSALoggingStatus(true);
    }

    /* ----------------------------------------------------------------------------------------
     * Device state
     * -------------------------------------------------------------------------------------- */

    public static boolean isTalkBackEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static boolean isAirplaneModeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isZenModeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "zen_mode", 0) != 0;
    }

    public static int dipToPixels(float dip, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }

    public static int pixelsTodip(float pixels, Context context) {
        return (int) (pixels / context.getResources().getDisplayMetrics().density);
    }
}
