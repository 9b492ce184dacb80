package com.samsung.android.sdk.smp.common;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.SmpInitOptions;
import com.samsung.android.sdk.smp.storage.PrefManager;

import java.util.Map;

/**
 * What Smp.init was given (the app id and the options), kept for the process and saved to the
 * preferences, and the push registration (type and token). Values not set in this process are
 * read from the preferences.
 */
public class GlobalData {
    private static final String TAG = GlobalData.class.getSimpleName();
    private static GlobalData sInstance;

    private String mAppId;
    private SmpInitOptions mOptions;
    private String mPushType;
    private String mPushToken;

    private GlobalData() {
    }

    public static synchronized GlobalData getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalData();
        }
        return sInstance;
    }

    public synchronized void initialize(String appId, SmpInitOptions options) {
        mAppId = appId;
        mOptions = options;
    }

    private String getOption(SmpInitOptions.Option option) {
        return mOptions == null ? null : mOptions.get(option);
    }

    public boolean isMultiprocessMode() {
        return "true".equalsIgnoreCase(getOption(SmpInitOptions.Option.MULTI_PROCESS_MODE));
    }

    public void printInitOptions() {
        SmpLog.i(TAG, "appId : " + mAppId);
        if (mOptions != null) {
            for (Map.Entry<SmpInitOptions.Option, String> entry : mOptions.getAll().entrySet()) {
                SmpLog.i(TAG, entry.getKey() + " : " + entry.getValue());
            }
        }
    }

    public void saveInitDataToPref(Context context) {
        PrefManager pm = new PrefManager(context);
        pm.setAppId(mAppId);
        pm.setSppAppId(getOption(SmpInitOptions.Option.SPP_APPID));
        pm.setMultiProcessMode(isMultiprocessMode());
        pm.setUserBasedOptIn("true".equalsIgnoreCase(getOption(SmpInitOptions.Option.USER_BASED_OPTIN)));
    }

    public String getAppId(Context context) {
        return TextUtils.isEmpty(mAppId) ? new PrefManager(context).getAppId() : mAppId;
    }

    public String getSppAppId(Context context) {
        String sppAppId = getOption(SmpInitOptions.Option.SPP_APPID);
        return TextUtils.isEmpty(sppAppId) ? new PrefManager(context).getSppAppId() : sppAppId;
    }

    public boolean isUserBasedOptIn(Context context) {
        if (mOptions != null) {
            return "true".equalsIgnoreCase(getOption(SmpInitOptions.Option.USER_BASED_OPTIN));
        }
        return new PrefManager(context).getUserBasedOptIn();
    }

    public synchronized String getPushType(Context context) {
        if (mPushType == null) {
            mPushType = new PrefManager(context).getPushType();
        }
        return mPushType;
    }

    public synchronized void setPushType(Context context, String pushType) {
        mPushType = pushType;
        new PrefManager(context).setPushType(pushType);
    }

    public synchronized String getPushToken(Context context) {
        if (mPushToken == null) {
            mPushToken = new PrefManager(context).getPushToken();
        }
        return mPushToken;
    }

    public synchronized void setPushToken(Context context, String pushToken) {
        mPushToken = pushToken;
        new PrefManager(context).setPushToken(pushToken);
    }
}
