package com.sec.android.automotive.drivelink.framework.manager.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The app store's update check and download addresses for this application.
 */
public class UpdateConstant {
    private static final String TAG = "UpdateConstant";

    public static final String APP_ID = "com.sec.android.automotive.drivelink";
    /**
     * System setting that names the store server (scheme and host, such as "http://127.0.0.1:8080");
     * without it the store's own server is asked.
     */
    public static final String SETTING_UPDATE_SERVER = "carmode_update_server";
    private static final String DEFAULT_UPDATE_SERVER = "https://vas.samsungapps.com";

    public static enum URL_TYPE {
        CHECK,
        DONWLOAD
    }

    /**
     * The check address carries the installed version code, the download address none. Null when
     * the installed version cannot be read.
     */
    public static String makeURL(Context context, URL_TYPE type) {
        int versionCode;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "makeURL : no package info");
            return null;
        }

        String server = DLSettings.getStringSystem(context, SETTING_UPDATE_SERVER);
        if (server == null || server.isEmpty()) {
            server = DEFAULT_UPDATE_SERVER;
        }

        String mcc = "";
        String mnc = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = (telephonyManager != null) ? telephonyManager.getSimOperator() : null;
        if (operator != null && operator.length() > 3) {
            mcc = operator.substring(0, 3);
            mnc = operator.substring(3);
        }

        StringBuilder url = new StringBuilder(server);
        if (type == URL_TYPE.CHECK) {
            url.append("/stub/stubUpdateCheck.as?appId=").append(APP_ID);
            url.append("&versionCode=").append(versionCode);
        } else {
            url.append("/stub/stubDownload.as?appId=").append(APP_ID);
        }
        url.append("&deviceId=").append(Build.MODEL.replaceFirst("SAMSUNG-", ""));
        url.append("&mcc=").append(mcc);
        url.append("&mnc=").append(mnc);
        url.append("&sdkVer=").append(Build.VERSION.SDK_INT);
        return url.toString();
    }
}
