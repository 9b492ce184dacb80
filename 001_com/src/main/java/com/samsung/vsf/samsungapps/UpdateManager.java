/*
 * Keeps one shared UpdateManager that starts background update checks and, on a service request,
 * decides whether to show the update prompt. checkStubUpdate starts an UpdateCheckThread for the
 * main package, which fills the samsungapps_upgrade preferences. handleServiceUpdate later
 * compares the stored versions with the installed ones and, unless the request's recognitionConfig
 * marks DrabeFen as connected, launches StubUpdateActivity with update type 101. A stored version
 * counts only if the server flag saved with it equals this class's getPD(), so changing that flag
 * hides earlier results.
 */
package com.samsung.vsf.samsungapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.svoice.VoiceServiceFrameworkApp;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.shared.constants.SVConstants;
import com.samsung.vsf.utils.DeviceInfoUtils;

import java.io.File;

public class UpdateManager {
    private final String TAG = "UpdateManager";
    private static UpdateManager mUpdateManager = null;
    /**
     * Static and overwritten on every getInstance call, so checkStubUpdate hands its thread the
     * context from the most recent call.
     */
    private static Context mContext = null;
    private UpdateCheckThread sVoiceThread = null;
    private UpdateCheckThread plmThread = null;

    private UpdateManager() {

    }

    /**
     * Double-checked locking creates the instance only once, while the context assignment sits
     * outside the lock and runs on every call.
     */
    public static UpdateManager getInstance(Context context) {
        mContext = context;
        if (mUpdateManager == null) {
            synchronized(UpdateManager.class) {
                if (mUpdateManager == null) {
                    mUpdateManager = new UpdateManager();
                }
            }
        }
        return mUpdateManager;
    }

    public void checkStubUpdate() {
        Log.d(TAG, "Checking for stub updates!!");
        // Only the main package is checked here; each call starts a new thread and replaces the
        // reference to the previous one.
        sVoiceThread = new UpdateCheckThread(mContext, "com.samsung.android.svoice");
        sVoiceThread.start();
    }

    /**
     * Returns true whenever an update is recorded, even when the dialog is suppressed for
     * DrabeFen. Returns false when there is no update or an exception occurs.
     */
    public boolean handleServiceUpdate(Object inParams) {
        Log.i(TAG, "VSF Version : " + VoiceServiceFrameworkApp.getAppVersion());
        if (isVSFUpdateavailable() || isPLMUpdateavailable()) {
            Log.i(TAG, " handleServiceUpdate UPDATE_CRITICAL");
            try{
                boolean isMLConnected = false;
                Bundle params;
                // A non-Bundle argument throws ClassCastException, which is caught below so the
                // method returns false; a missing key or any value other than CONNECTED leaves the
                // prompt enabled.
                if(inParams != null && (params = (Bundle)inParams).getBundle("recognitionConfig") != null &&
                        params.getBundle("recognitionConfig").containsKey("use_ml_recorder") &&
                        params.getBundle("recognitionConfig")
                .getInt("use_ml_recorder", SVConstants.RecognitionConfig.DrabeFenStates.NOT_CONNECTED.getIntValue()) == SVConstants.RecognitionConfig.DrabeFenStates.CONNECTED.getIntValue())
                {
                    isMLConnected = true;
                }
                Log.i(TAG, " isMLConnected " + isMLConnected);
                if (!isMLConnected) {
                    Intent intent = new Intent(VoiceFrameworkService.getSerivceContext(), StubUpdateActivity.class);
                    // started from the service's application context, so it needs a task of its own
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When both updates are recorded the main package is named, so the prompt
                    // covers one package at a time.
                    if (isVSFUpdateavailable())
                        intent.putExtra("pkg_name", "com.samsung.android.svoice");
                    else if (isPLMUpdateavailable())
                        intent.putExtra("pkg_name", "com.samsung.svoice.sync");
                    // Type 101 makes the prompt's first button report error 16 as well as close
                    // the prompt.
                    intent.putExtra("update_type",101);
                    VoiceFrameworkService.getSerivceContext().startActivity(intent);
                }
                return true;
            }catch(Exception e) {
                Log.i(TAG, " Exception in handleServiceUpdate"+ e.getMessage());
            }
        }
        return false;
    }

    /**
     * True only when the installed code is below the stored one and the stored flag equals
     * getPD(). For example, installed 100, stored 105 and both flags 0 gives true, while the
     * default stored value of 0 gives false for any installed code of 0 or more.
     */
    private boolean isVSFUpdateavailable() {
        Log.i(TAG,"isVSFUpdateavailable");
        SharedPreferences pref = VoiceFrameworkService.getSerivceContext().getSharedPreferences("samsungapps_upgrade", Context.MODE_PRIVATE);
        int storeVersionCode = pref.getInt("latest_version_code_vsf",0);
        int currentversionCode = DeviceInfoUtils.getVersionCode("com.samsung.android.svoice");
        int pd = pref.getInt("app_update_server",0);
        if (currentversionCode < storeVersionCode && pd == getPD()) {
            Log.i(TAG,"isVSFUpdateavailable TRUE");
            return true;
        } else {
            Log.i(TAG,"isVSFUpdateavailable FALSE");
        }
        return false;
    }

    /**
     * Same test as isVSFUpdateavailable for the sync package and its own key; both tests read the
     * same app_update_server flag.
     */
    private boolean isPLMUpdateavailable() {
        Log.i(TAG,"isPLMUpdateavailable");
        SharedPreferences pref = VoiceFrameworkService.getSerivceContext().getSharedPreferences("samsungapps_upgrade", Context.MODE_PRIVATE);
        int storeVersionCode = pref.getInt("latest_version_code_plm",0);
        int currentversionCode = DeviceInfoUtils.getVersionCode("com.samsung.svoice.sync");
        int pd = pref.getInt("app_update_server",0);
        if (currentversionCode < storeVersionCode && pd == getPD()) {
            Log.i(TAG,"isPLMUpdateavailable TRUE");
            return true;
        } else {
            Log.i(TAG,"isPLMUpdateavailable FALSE");
        }
        return false;
    }

    /**
     * Returns 1 when the marker file exists, and 0 otherwise or if the check throws; this is the
     * value compared with the stored app_update_server flag.
     */
    private int getPD() {
        File file = new File("/sdcard/go_to_andromeda.test");
        int environment = 0;
        try {
            if (file.exists()) {
                environment = 1;
            }
        } catch (Exception e) {
        }
        return environment;
    }
}
