/*
 * Keeps a process-wide static application Context and locale string that callers set and read
 * back. setLocale turns underscores into hyphens, so "zh_CN" is stored as "zh-CN". On a device
 * whose CSC country ISO property is CN, a zh-CN or zh-SG locale also sets the shared
 * SamsungDataConstants.useClientDP flag to true. No code here sets that flag back to false.
 */
package com.samsung.vsf.sharedlib30.Handlers;

import android.content.Context;
import android.os.SemSystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;

public class N66_CommonHandler {

    private static Context mContext;

    private static String mLocale;

    public static void setApplicationContext(Context context) {
        mContext = context;
    }

    public static Context getApplicationContext() {
        return mContext;
    }

    public static String getLocale() {
        return mLocale;
    }

    public static void setLocale(String locale) {
        // A null locale throws NullPointerException here, before anything is logged.
        mLocale = locale.replace("_", "-");
        Log.d("N66_CommonHandler", "setLocale : " + mLocale);

        /** Chinese devices with a zh-CN or zh-SG locale use client-side DP */
        if(isChineseDevice() && !TextUtils.isEmpty(mLocale) &&
                ( mLocale.equalsIgnoreCase("zh-CN") || mLocale.equalsIgnoreCase("zh-SG"))
                ) {
            Log.d("N66_CommonHandler", "setLocale : updating useClientDP to true");
            SamsungDataConstants.useClientDP = true;
        }
    }

    public static boolean isChineseDevice() {
        String countryISO = SemSystemProperties.get("ro.csc.countryiso_code");

        Log.d("N66_CommonHandler", "isChineseDevice : countryISO = " + countryISO);
        // The comparison ignores case, so "cn" also counts as Chinese.
        if(countryISO.equalsIgnoreCase("CN")) {
            return true;
        }

        return false;
    }
}
