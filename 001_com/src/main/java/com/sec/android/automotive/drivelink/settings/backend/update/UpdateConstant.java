package com.sec.android.automotive.drivelink.settings.backend.update;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants of the app store requests: the kind of URL, the store host and the file name each
 * downloaded package is saved under.
 */
public class UpdateConstant {

    public enum URL_TYPE {
        CHECK, DONWLOAD
    }

    /**
     * System setting that points the store requests at another server (scheme and host, such as
     * "http://127.0.0.1:8080"); the same setting the framework's self-update reads.
     */
    public static final String SETTING_UPDATE_SERVER = "carmode_update_server";

    public static final String DEFAULT_UPDATE_SERVER_URL = "https://vas.samsungapps.com";

    private static final Map<String, String> sFileMap = new HashMap<String, String>();

    public static String getUpdateServerUrl(Context context) {
        String server = Settings.System.getString(context.getContentResolver(), SETTING_UPDATE_SERVER);
        return (server == null || server.isEmpty()) ? DEFAULT_UPDATE_SERVER_URL : server;
    }

    /**
     * The packages car mode downloads itself.
     */
    public static void initializeFileMap() {
        synchronized (sFileMap) {
            if (sFileMap.isEmpty()) {
                sFileMap.put("com.sec.android.app.automotive.carmode.drabefen", "CarModeDrabeFen.apk");
                sFileMap.put("com.sec.android.app.automotive.carmoderemote", "CarModeRemote.apk");
                sFileMap.put("com.samsung.svoice.sync", "SVoicePLM.apk");
            }
        }
    }

    /**
     * Any other package is saved under its package name.
     */
    public static String getFileName(String appId) {
        synchronized (sFileMap) {
            String name = sFileMap.get(appId);
            return name != null ? name : appId + ".apk";
        }
    }
}
