/*
 * Typed getters and setters over one shared preference store, each bound to a fixed string key and
 * passing a default that the getter returns when nothing is stored under it. initialize must run
 * first: it loads the CommonSharedPreferences instance into the only field, and every other method
 * dereferences that field with no null check. A getter and setter for the same setting repeat the
 * same key literal, so the pair must change together. Besides plain reads and writes, the
 * market-info setter also forwards its value to SMPUtils, the ToS sub-provider pair picks its key
 * from a two-dimensional table in Tos, and a few accessors log what they read or write.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.constant.Tos;
import com.sec.android.automotive.drivelink.smp.SMPUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsPersistenceHelper {

    /**
     * Null until initialize runs; any accessor called before that throws NullPointerException. All
     * state lives in the preference store, not in this object.
     */
    private CommonSharedPreferences mSettingsSharedPreferences;

    /**
     * Each call reassigns the field from CommonSharedPreferences.getInstance(). It does not reload
     * or clear any stored values.
     */
    public void initialize() {
        mSettingsSharedPreferences = CommonSharedPreferences.getInstance();
    }

    /**
     * Defaults to false, so a store that has never been written reads as setup not completed. The
     * matching setter below writes the same key.
     */
    public boolean getInitialSetupCompletedStatus() {
        return mSettingsSharedPreferences.getValue("PREF_INITIAL_SETUP_COMPLETED",
                false);
    }

    public void setInitialSetupCompletedStatus(boolean setupStatus) {
        mSettingsSharedPreferences.put("PREF_INITIAL_SETUP_COMPLETED",
                setupStatus);
    }

    public boolean getIntelligentSDKInitializationStatus() {
        return mSettingsSharedPreferences.getValue(
                "PREF_INTELLIGENT_SDK_INITIALIZED", false);
    }

    public void setIntelligentSDKInitializationStatus(boolean initializationStatus) {
        mSettingsSharedPreferences.put("PREF_INTELLIGENT_SDK_INITIALIZED",
                initializationStatus);
    }

    /**
     * Stores the time string exactly as given; no getter for this key appears here.
     */
    public void setIntelligentSDKInitializationTime(String initializationTime) {
        mSettingsSharedPreferences
                .put("PREF_INTELLIGENT_SDK_INITIALIZATION_TIME",
                        initializationTime);
    }

    /**
     * Defaults to false until the setter below records true.
     */
    public boolean getSettingsSharedPrefSALoggingStatus() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_SHARED_PREF_SA_LOGGING_DONE", false);
    }

    public void setSettingsSharedPrefSALoggingStatus(boolean done) {
        mSettingsSharedPreferences.put(
                "PREF_SETTINGS_SHARED_PREF_SA_LOGGING_DONE", done);
    }

    /**
     * Only a setter exists here for this key.
     */
    public void setSharedPrefIsVoiceSupported(boolean supported) {
        mSettingsSharedPreferences.put("PREF_SHARED_PREF_IS_VOICE_SUPPORTED",
                supported);
    }

    /**
     * Stores an int choice position rather than a name; reads 0 when nothing was saved. The
     * navigation pair below works the same way under its own key.
     */
    public int getAutoOpenAppsMusicPref() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_AUTO_OPEN_APPS_MUSIC_PREF", 0);
    }

    public void setAutoOpenAppsMusicPref(int choicePos) {
        mSettingsSharedPreferences.put(
                "PREF_SETTINGS_AUTO_OPEN_APPS_MUSIC_PREF", choicePos);
    }

    public int getAutoOpenAppsNavigationPref() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_AUTO_OPEN_APPS_NAVIGATION_PREF", 0);
    }

    public void setAutoOpenAppsNavigationPref(int choicePos) {
        mSettingsSharedPreferences.put(
                "PREF_SETTINGS_AUTO_OPEN_APPS_NAVIGATION_PREF", choicePos);
    }

    /**
     * Defaults to an empty string, so a never-set name and a stored empty name read the same.
     */
    public String getAOAppsMusicPrefAppName() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_AUTO_OPEN_MUSIC_USER_PREF_APP_NAME", "");
    }

    public void setAOAppsMusicPrefAppName(String appName) {
        mSettingsSharedPreferences.put(
                "PREF_SETTINGS_AUTO_OPEN_MUSIC_USER_PREF_APP_NAME", appName);
    }

    public String getAOAppsNavigationPrefAppName() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_AUTO_OPEN_NAVIGATION_USER_PREF_APP_NAME", "");
    }

    public void setAOAppsNavigationPrefAppName(String appName) {
        mSettingsSharedPreferences.put(
                "PREF_SETTINGS_AUTO_OPEN_NAVIGATION_USER_PREF_APP_NAME", appName);
    }

    /**
     * The package name is kept under a separate key from the app name above. Setting one does not
     * touch the other, so callers that change the chosen app must write both.
     */
    public String getAOAppsMusicPrefAppPkgName() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_AUTO_OPEN_MUSIC_USER_PREF_APP_PKG_NAME", "");
    }

    public void setAOAppsMusicPrefAppPkgName(String pkgName) {
        mSettingsSharedPreferences.put(
                "PREF_SETTINGS_AUTO_OPEN_MUSIC_USER_PREF_APP_PKG_NAME", pkgName);
    }

    public String getAOAppsNavigationPrefAppPkgName() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_AUTO_OPEN_NAVIGATION_USER_PREF_APP_PKG_NAME", "");
    }

    public void setAOAppsNavigationPrefAppPkgName(String pkgName) {
        mSettingsSharedPreferences
                .put("PREF_SETTINGS_AUTO_OPEN_NAVIGATION_USER_PREF_APP_PKG_NAME",
                        pkgName);
    }

    /**
     * Unlike the other ToS flags this one defaults to true, and no setter for it appears here.
     */
    public boolean isGlympseTosEnabled() {
        return mSettingsSharedPreferences.getValue("PREF_TOS_GLYMPSE_ENABLED",
                true);

    }

    public boolean isWeatherNewsTosEnabled() {
        return mSettingsSharedPreferences.getValue(
                "PREF_TOS_WEATHER_NEWS_ENABLED", false);
    }

    public void setWeatherNewsTosEnabled(boolean status) {
        mSettingsSharedPreferences.put("PREF_TOS_WEATHER_NEWS_ENABLED", status);
    }

    public boolean isWeatherChannelTosEnabled() {
        return mSettingsSharedPreferences.getValue(
                "PREF_TOS_WEATHER_CHANNEL_ENABLED", false);
    }

    public void setWeatherChannelTosEnabled(boolean status) {
        mSettingsSharedPreferences.put("PREF_TOS_WEATHER_CHANNEL_ENABLED",
                status);
    }

    public boolean isMarketInfoEnabled() {
        return mSettingsSharedPreferences.getValue("PREF_MARKET_INFO_ENABLED",
                false);
    }

    /**
     * The preference is written before SMPUtils.setOptIn is called. If that call throws, the
     * stored value has already changed.
     */
    public void setMarketInfoEnabled(boolean status) {
        mSettingsSharedPreferences.put("PREF_MARKET_INFO_ENABLED", status);
        SMPUtils.setOptIn(status);
    }

    /**
     * The key comes from Tos.PREF_TOS indexed by section, then index. For example, section 1 with
     * index 2 reads the key held at PREF_TOS[1][2]. Indices outside the table throw
     * ArrayIndexOutOfBoundsException. Unset entries read as false.
     */
    public boolean isTosSubCPEnabled(int section, int index) {
        return mSettingsSharedPreferences.getValue(Tos.PREF_TOS[section][index], false);
    }

    /**
     * Uses the same two-level lookup as the getter, so the same section and index pair addresses
     * the same flag.
     */
    public void setTosSubCPEnabled(int section, int index, boolean status) {
        mSettingsSharedPreferences.put(Tos.PREF_TOS[section][index], status);
    }

    public boolean isAutoLaunchAppDuringCallEnabled() {
        // The key is read once to build the log message and again for the return value. These are
        // two separate reads of the same key.
        Log.i("[SettingsPersistenceHelper]",
                "settingsManager : isAutoLaunchAppDuringCallEnabled == "
                        + mSettingsSharedPreferences.getValue(
                                "PREF_AUTO_LAUNCH_DURING_CALL", false));
        return mSettingsSharedPreferences.getValue(
                "PREF_AUTO_LAUNCH_DURING_CALL", false);
    }

    /**
     * Logs the new value before writing it.
     */
    public void setAutoLaunchAppDuringCall(boolean status) {
        Log.i("[SettingsPersistenceHelper]",
                "settingsManager : setAutoLaunchAppDuringCall == " + status);
        mSettingsSharedPreferences.put("PREF_AUTO_LAUNCH_DURING_CALL", status);
    }

    /**
     * As with the auto-launch getter above, the value is read once for the log and once for the
     * result.
     */
    public boolean isAutoCloseAppDuringCallEnabled() {
        Log.i("[SettingsPersistenceHelper]",
                "settingsManager : isAutoCloseAppDuringCallEnabled == "
                        + mSettingsSharedPreferences.getValue(
                                "PREF_AUTO_CLOSE_DURING_CALL", false));
        return mSettingsSharedPreferences.getValue("PREF_AUTO_CLOSE_DURING_CALL",
                false);
    }

    public void setAutoCloseAppDuringCall(boolean status) {
        Log.i("[SettingsPersistenceHelper]",
                "settingsManager : setAutoCloseAppDuringCall == " + status);
        mSettingsSharedPreferences.put("PREF_AUTO_CLOSE_DURING_CALL", status);
    }

    /**
     * Stored under its own key, separate from the auto-close mode below and from the during-call
     * keys above.
     */
    public boolean isAutoLaunchCloseEnabled() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_MY_CAR_AUTO_LAUNCH_CLOSE", false);
    }

    public void setAutoLaunchCloseMode(boolean status) {
        mSettingsSharedPreferences
                .put("PREF_SETTINGS_MY_CAR_AUTO_LAUNCH_CLOSE", status);
    }

    public boolean isAutoCloseEnabled() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_MY_CAR_AUTO_CLOSE", false);
    }

    public void setAutoCloseMode(boolean status) {
        mSettingsSharedPreferences.put("PREF_SETTINGS_MY_CAR_AUTO_CLOSE", status);
    }

    public boolean isSmartAlertEnabled() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_SMART_ALERT", false);
    }

    /**
     * Only getters appear here for smart alert, private mode and do-not-disturb.
     */
    public boolean isPrivateModeEnabled() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_PRIVATE_MODE", false);
    }

    /**
     * Do-not-disturb reads a different key from private mode, so the two flags are independent.
     */
    public boolean isDoNotDisturbOn() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_PRIVATE_MODE_NOTIFICATION", false);
    }

    /**
     * Reads 0 when no mode has been saved.
     */
    public int getAutoSaveParkingMode() {
        return mSettingsSharedPreferences.getValue(
                "PREF_AUTO_SAVE_PARKING_MODE", 0);
    }

    public void setAutoSaveParkingMode(int saveParkingMode) {
        mSettingsSharedPreferences.put("PREF_AUTO_SAVE_PARKING_MODE",
                saveParkingMode);
    }

    /**
     * Read-only here; defaults to 0.
     */
    public int getIMMessengerSettingMode() {
        return mSettingsSharedPreferences.getValue(
                "PREF_IM_MESSENGER_SETTING", 0);
    }

    public boolean isServerTTSEnabled() {
        return mSettingsSharedPreferences.getValue("PREF_SERVER_TTS_PATH", false);
    }

    public boolean isUtterancePopUpEnabled() {
        return mSettingsSharedPreferences.getValue("PREF_UTTERANCE_POP_UP", false);
    }

    /**
     * Defaults to true, so zero page counts as on until false is stored.
     */
    public boolean isZeroPageTurnedOn() {
        return mSettingsSharedPreferences.getValue("PREF_ZERO_PAGE_MODE", true);
    }

    public void setZeroPageMode(boolean status) {
        mSettingsSharedPreferences.put("PREF_ZERO_PAGE_MODE", status);
    }

    public String getCurrentTTSLanguage() {
        return mSettingsSharedPreferences.getValue("PREF_CURRENT_TTS_LANGUAGE",
                "");
    }

    /**
     * The getter and setter must keep this exact key literal, spelling included, or they would
     * address different entries.
     */
    public int getCurrentTemperatureUnit() {
        return mSettingsSharedPreferences.getValue("PREF_TERMPERATURE_UNIT", 0);
    }

    public void setCurrentTemperatureUnit(int tempUnit) {
        mSettingsSharedPreferences.put("PREF_TERMPERATURE_UNIT", tempUnit);
    }

    /**
     * When nothing is stored this returns the text "No Applications", not an empty string. Callers
     * receive that text as the list value.
     */
    public String getCarModeAppList() {
        android.util.Log.v("[SettingsPersistenceHelper]",
                "getCarModeAppList ");
        return mSettingsSharedPreferences.getValue("PREF_CAR_MODE_APP",
                "No Applications");
    }

    /**
     * Logs the full list string at verbose level before storing it.
     */
    public void setCarModeAppList(String appList) {
        android.util.Log.v("[SettingsPersistenceHelper]",
                "setCarModeAppList " + appList);
        mSettingsSharedPreferences.put("PREF_CAR_MODE_APP", appList);
    }

    /**
     * Defaults to -1, unlike the 0 default used by the earlier int settings.
     */
    public int getLastUsedNaviAppId() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_LAST_USED_NAVI_APP_ID",
                -1);
    }

    public void setLastUsedNaviAppId(int appPackageId) {
        mSettingsSharedPreferences.put(
                "PREF_SETTINGS_LAST_USED_NAVI_APP_ID", appPackageId);
    }

    /**
     * Also defaults to -1, under a key separate from the last-used id above.
     */
    public int getUserSelectedNaviAppId() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_MY_NAVIGATION_ID",
                -1);
    }

    public void setUserSelectedNaviAppId(int appPackageId) {
        mSettingsSharedPreferences.put(
                "PREF_SETTINGS_MY_NAVIGATION_ID", appPackageId);
    }

    /**
     * Defaults to -1; no setter for this key appears here.
     */
    public int getUserSelectedMusicAppId() {
        return mSettingsSharedPreferences.getValue("PREF_SETTINGS_MY_MUSIC_ID",
                -1);
    }

    /**
     * Holds a saved Bluetooth state; reads false when none was stored.
     */
    public boolean getBTPreviousState() {
        return mSettingsSharedPreferences.getValue(
                "PREF_USER_BT_PREVIOUS_STATE", false);
    }

    public void setBTPreviousState(boolean state) {
        mSettingsSharedPreferences.put("PREF_USER_BT_PREVIOUS_STATE", state);
    }

    /**
     * These car-mode keys use lowercase names; each getter and setter must match its literal
     * exactly.
     */
    public boolean getVisitedSettingsValue() {
        return mSettingsSharedPreferences.getValue(
                "car_mode_visited_settings_screen", false);
    }

    public void setVisitedSettingsValue(boolean visitedSettings) {
        mSettingsSharedPreferences.put(
                "car_mode_visited_settings_screen", visitedSettings);
    }

    /**
     * Defaults to true, unlike auto-rotate and auto-brightness below, which default to false.
     */
    public boolean getHighAccuracyValue() {
        return mSettingsSharedPreferences.getValue(
                "car_mode_high_accuracy_value", true);
    }

    public void setHighAccuracyValue(boolean enabled) {
        mSettingsSharedPreferences.put(
                "car_mode_high_accuracy_value", enabled);
    }

    public boolean getAutoRotateValue() {
        return mSettingsSharedPreferences.getValue(
                "car_mode_auto_rotate_value", false);
    }

    public void setAutoRotateValue(boolean enabled) {
        mSettingsSharedPreferences.put(
                "car_mode_auto_rotate_value", enabled);
    }

    public boolean getAutoBrightnessValue() {
        return mSettingsSharedPreferences.getValue(
                "car_mode_auto_brightness_value", false);
    }

    public void setAutoBrightnessValue(boolean enabled) {
        mSettingsSharedPreferences.put(
                "car_mode_auto_brightness_value", enabled);
    }

    /**
     * Defaults to true; only a getter appears here.
     */
    public boolean getMobileDataValue() {
        return mSettingsSharedPreferences.getValue(
                "car_mode_mobile_data_value", true);
    }

    /**
     * First-run flags default to true, so they read as a first run until the setter stores false.
     */
    public boolean getMLFirstRunValue() {
        return mSettingsSharedPreferences.getValue(
                "car_mode_first_run_on_ml", true);
    }

    public void setMLFirstRunValue(boolean enabled) {
        mSettingsSharedPreferences.put("car_mode_first_run_on_ml", enabled);
    }

    /**
     * Stored under a separate key from the flag above, with the same true default.
     */
    public boolean getSMFirstRunValue() {
        return mSettingsSharedPreferences.getValue(
                "car_mode_first_run_on_sm", true);
    }

    public void setSMFirstRunValue(boolean enabled) {
        mSettingsSharedPreferences.put("car_mode_first_run_on_sm", enabled);
    }

    /**
     * Defaults to false until the setter records an update in progress.
     */
    public boolean getAppUpdatingValue() {
        return mSettingsSharedPreferences.getValue(
                "car_mode_updating", false);
    }

    public void setAppUpdatingValue(boolean enabled) {
        mSettingsSharedPreferences.put(
                "car_mode_updating", enabled);
    }

    /**
     * Read-only here; the key uses a different prefix from the other settings.
     */
    public boolean isAutoReplyEnabled() {
        return mSettingsSharedPreferences.getValue(
                "SETTING_AUTO_REPLY", false);
    }

    /**
     * Reads false until the setter below stores true.
     */
    public boolean isUpdateBadgeShown() {
        return mSettingsSharedPreferences.getValue(
                "PREF_SETTINGS_UPDATE_BADGE_SHOWN", false);
    }

    public void setUpdateBadgeShown(boolean status) {
        mSettingsSharedPreferences.put(
                "PREF_SETTINGS_UPDATE_BADGE_SHOWN", status);
    }

    public void setIncomingCallBlockingEnabled(boolean status) {
        mSettingsSharedPreferences.put(
                "PREF_BLOCKING_INCOMING_CALL", status);
    }

    /**
     * Reads the same key the setter above writes; defaults to false.
     */
    public boolean isIncomingCallBlockingEnabled() {
        return mSettingsSharedPreferences.getValue(
                "PREF_BLOCKING_INCOMING_CALL", false);
    }

    public void setInCallBlockAllowExceptionPref(int choicePos) {
        mSettingsSharedPreferences.put(
                "PREF_BLOCK_IN_CALL_ALLOW_EXCEPTION", choicePos);
    }

    /**
     * Defaults to 2, unlike the 0 or -1 defaults of the other int settings.
     */
    public int getInCallBlockAllowExceptionPref() {
        return mSettingsSharedPreferences.getValue(
                "PREF_BLOCK_IN_CALL_ALLOW_EXCEPTION",
                2);
    }

    /**
     * Flag stored under its own key; the getter below reads it back.
     */
    public void setCarEntry(boolean status) {
        mSettingsSharedPreferences.put(
                "CARMODE_ENTRY_FLAG", status);
    }

    /**
     * Reads false when the flag was never set.
     */
    public boolean getCarEntry() {
        return mSettingsSharedPreferences.getValue(
                "CARMODE_ENTRY_FLAG", false);
    }
}
