package com.sec.android.automotive.drivelink.voice.backend.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.firstaccess.backend.PermissionUtil;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Checks about the voice service: whether its app is enabled, whether it holds its permissions, and
 * whether a data network is there for server recognition.
 */
public class VoiceUtils {
    private static final String TAG = VoiceUtils.class.getSimpleName();
    private static final String VOICE_SERVICE_PACKAGE = "com.samsung.svoice.sync";

    /**
     * False only when the voice service app has been disabled by the user or the system.
     */
    public static boolean isSVoiceEnabled() {
        PackageManager pm = DLApplication.getInstance().getApplicationContext().getPackageManager();
        try {
            int state = pm.getApplicationEnabledSetting(VOICE_SERVICE_PACKAGE);
            Log.d(TAG, "isSVoiceEnabled : state = " + state);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "isSVoiceEnabled : not installed");
            return false;
        }
    }

    /**
     * 101 when the voice packages hold all their permissions, 102 otherwise.
     */
    public static int checkPermissions(Context context) {
        return PermissionUtil.checkPermissions(context);
    }

    public static HashMap<String, ArrayList<String>> getPermissionDataList() {
        return PermissionUtil.getPermissionDataList();
    }

    public static boolean isDataNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
