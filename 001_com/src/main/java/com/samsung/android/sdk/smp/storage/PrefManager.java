package com.samsung.android.sdk.smp.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SMP SDK's own preferences: the app's init data and push registration, the opt-in state, the
 * server's configuration (upload and active periods, tracking, version) and the upload
 * bookkeeping.
 */
public class PrefManager {
    private static final String PREF_NAME = "smp_pref";
    /** Preferences of the SDK's earlier version, moved over once by migratePpmtData. */
    private static final String PPMT_PREF_NAME = "ppmt_pref";

    private static final String APP_ID = "app_id";
    private static final String SPP_APP_ID = "spp_app_id";
    private static final String MULTI_PROCESS_MODE = "multi_process_mode";
    private static final String USER_BASED_OPTIN = "user_based_optin";
    private static final String PUSH_TOKEN = "push_token";
    private static final String PUSH_TYPE = "push_type";
    private static final String UID = "uid";
    private static final String SMP_ID = "smp_id";
    private static final String SMP_FIRST_UPLOAD_TIME = "smp_first_upload_time";
    private static final String OPTIN = "optin";
    private static final String OPTIN_TIME = "optin_time";
    private static final String UPLOAD_FAIL_COUNT = "upload_fail_count";
    private static final String LAST_UPLOAD_TRY_TIME = "last_upload_try_time";
    private static final String LAST_UPLOAD_COMPLETE_TIME = "last_upload_complete_time";
    private static final String UPLOAD_PERIOD = "upload_period";
    private static final String ACTIVE_PERIOD = "active_period";
    private static final String ACTIVITY_TRACKING = "activity_tracking";
    private static final String CONFIG_VERSION = "config_version";
    private static final String PREV_BASIC_DATA = "prev_basic_data";
    private static final String PREV_APP_FILTER_DATA = "prev_app_filter_data";
    private static final String NOTI_CHANNEL_ID = "noti_channel_id_";
    private static final String PPMT_DATA_MIGRATED = "ppmt_data_migrated";

    private final SharedPreferences mPref;

    public PrefManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    private void put(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    private void put(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    private void put(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    public String getAppId() {
        return mPref.getString(APP_ID, null);
    }

    public void setAppId(String appId) {
        put(APP_ID, appId);
    }

    public String getSppAppId() {
        return mPref.getString(SPP_APP_ID, null);
    }

    public void setSppAppId(String sppAppId) {
        put(SPP_APP_ID, sppAppId);
    }

    public boolean getMultiProcessMode() {
        return mPref.getBoolean(MULTI_PROCESS_MODE, false);
    }

    public void setMultiProcessMode(boolean multiProcessMode) {
        put(MULTI_PROCESS_MODE, multiProcessMode);
    }

    public boolean getUserBasedOptIn() {
        return mPref.getBoolean(USER_BASED_OPTIN, false);
    }

    public void setUserBasedOptIn(boolean userBasedOptIn) {
        put(USER_BASED_OPTIN, userBasedOptIn);
    }

    public String getPushToken() {
        return mPref.getString(PUSH_TOKEN, null);
    }

    public void setPushToken(String pushToken) {
        put(PUSH_TOKEN, pushToken);
    }

    public String getPushType() {
        return mPref.getString(PUSH_TYPE, null);
    }

    public void setPushType(String pushType) {
        put(PUSH_TYPE, pushType);
    }

    public String getUID() {
        return mPref.getString(UID, null);
    }

    public String getSmpID() {
        return mPref.getString(SMP_ID, null);
    }

    public void setSmpID(String smpId) {
        put(SMP_ID, smpId);
    }

    public long getSmpFirstUploadTime() {
        return mPref.getLong(SMP_FIRST_UPLOAD_TIME, 0);
    }

    public void setSmpFristUploadTime(long time) {
        put(SMP_FIRST_UPLOAD_TIME, time);
    }

    public boolean getOptIn() {
        return mPref.getBoolean(OPTIN, false);
    }

    public void setOptIn(boolean optIn) {
        put(OPTIN, optIn);
    }

    public long getOptInTime() {
        return mPref.getLong(OPTIN_TIME, 0);
    }

    public void setOptInTime(long time) {
        put(OPTIN_TIME, time);
    }

    public int getUploadFailCount() {
        return mPref.getInt(UPLOAD_FAIL_COUNT, 0);
    }

    public void setUploadFailCount(int count) {
        put(UPLOAD_FAIL_COUNT, count);
    }

    public long getLastUploadTryTime() {
        return mPref.getLong(LAST_UPLOAD_TRY_TIME, 0);
    }

    public void setLastUploadTryTime(long time) {
        put(LAST_UPLOAD_TRY_TIME, time);
    }

    public long getLastUploadCompleteTime() {
        return mPref.getLong(LAST_UPLOAD_COMPLETE_TIME, 0);
    }

    public void setLastUploadCompleteTime(long time) {
        put(LAST_UPLOAD_COMPLETE_TIME, time);
    }

    /**
     * Days between uploads as the server configured it; 0 until it has.
     */
    public long getUploadPeriod() {
        return mPref.getLong(UPLOAD_PERIOD, 0);
    }

    public void setUploadPeriod(long uploadPeriod) {
        put(UPLOAD_PERIOD, uploadPeriod);
    }

    /**
     * Minutes after an upload during which the client counts as active.
     */
    public long getActivePeriod() {
        return mPref.getLong(ACTIVE_PERIOD, 0);
    }

    public void setActivePeriod(long activePeriod) {
        put(ACTIVE_PERIOD, activePeriod);
    }

    public boolean getActivityTrackingEnabled() {
        return mPref.getBoolean(ACTIVITY_TRACKING, false);
    }

    public void setActivityTrackingEnabled(boolean enabled) {
        put(ACTIVITY_TRACKING, enabled);
    }

    public int getConfigVersion() {
        return mPref.getInt(CONFIG_VERSION, 0);
    }

    public void setConfigVersion(int version) {
        put(CONFIG_VERSION, version);
    }

    public String getPrevBasicData() {
        return mPref.getString(PREV_BASIC_DATA, null);
    }

    public void setPrevBasicData(String data) {
        put(PREV_BASIC_DATA, data);
    }

    public String getPrevAppFilterData() {
        return mPref.getString(PREV_APP_FILTER_DATA, null);
    }

    public void setPrevAppFilterData(String data) {
        put(PREV_APP_FILTER_DATA, data);
    }

    /**
     * The channel the app gave for a notification type (1 notice, 2 marketing).
     */
    public String getNotiChannelId(int notificationType) {
        return mPref.getString(NOTI_CHANNEL_ID + notificationType, null);
    }

    public void setNotiChannelId(int notificationType, String channelId) {
        put(NOTI_CHANNEL_ID + notificationType, channelId);
    }

    public boolean isPpmtDataMigrated() {
        return mPref.getBoolean(PPMT_DATA_MIGRATED, false);
    }

    public void setPpmtDataMigrated() {
        put(PPMT_DATA_MIGRATED, true);
    }

    /**
     * Copies what the earlier version kept in its preferences and is not set here yet.
     */
    public void migratePpmtData(Context context) {
        SharedPreferences old = context.getSharedPreferences(PPMT_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        for (String key : new String[] { UID, SMP_ID, PUSH_TOKEN, PUSH_TYPE }) {
            String value = old.getString(key, null);
            if (value != null && !mPref.contains(key)) {
                editor.putString(key, value);
            }
        }
        editor.apply();
    }
}
