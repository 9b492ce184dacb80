package com.samsung.vsf.sharedlib.Handlers;

import android.content.Context;
import android.os.SemSystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;

public class N66_CommonHandler {

	private static final String TAG = "N66_CommonHandler";
	private static Context mContext = null;
    private static String mLocale = null;

	/*
	 * Stores application context
	 */
	public static void setApplicationContext(Context context) {
		mContext = context;
	}

	private static String currentServerIP;



	/**
	 * getCurrentServerIP
	 * getting current server selected
	 */
	public static String getCurrentServerIP() {
		return currentServerIP;
	}

	/**
	 * Setting the current server
	 */
	public static void setCurrentServerIP(String currentServerIP) {

		N66_CommonHandler.currentServerIP = currentServerIP;
	}

	private static String currentServerPORT;

	/**
	 * getCurrentServerPORT Getting current server port
	 * selected
	 */
	public static String getCurrentServerPORT() {
		return currentServerPORT;
	}

	/**
	 * Setting the current server port
	 */
	public static void setCurrentServerPORT(String currentServerPORT) {

		N66_CommonHandler.currentServerPORT = currentServerPORT;
	}

	public static Context getApplicationContext(){
		return mContext;
	}

    /**
     *
     * @return Locale value
     */
    public static String getLocale(){
        return mLocale;
    }

    /**
     * set locale value and update server DP for china device
     * @param locale
     */
    public static void setLocale(String locale){
        // A null locale throws NullPointerException here, before mLocale changes. Underscores
        // become hyphens, so "zh_CN" is stored and compared as "zh-CN".
        mLocale = locale.replace("_","-");
        Log.d(TAG,"setLocale : "+mLocale);
        // This applies only on a CN device, and matching ignores case. The method sets useClientDP
        // to true but never back to false, so a later non-Chinese locale leaves it true.
        if (isChineseDevice() && !TextUtils.isEmpty(mLocale)){
            if (mLocale.equalsIgnoreCase("zh-CN") || mLocale.equalsIgnoreCase("zh-SG")){
                Log.d(TAG,"setLocale : updating useClientDP to true");
                SamsungDataConstants.useClientDP = true;
            }
        }
    }

    /**
     * check for china device
     * @return true if the device country ISO code is CN
     */
    public static boolean isChineseDevice() {
        // The property is read on every call, with no caching. Because the comparison ignores
        // case, "cn" counts the same as "CN".
        String contryISO = android.os.SemSystemProperties.get("ro.csc.countryiso_code");
        Log.d(TAG,"isChineseDevice : countryISO = "+contryISO);
        return contryISO.equalsIgnoreCase("CN") ? true : false;
    }
}
