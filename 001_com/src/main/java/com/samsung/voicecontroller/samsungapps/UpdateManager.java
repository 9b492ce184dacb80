/*
 * Lazily creates one shared manager and starts a fresh update check thread for the hard-coded
 * voice package on each checkStubUpdate call.
 */
package com.samsung.voicecontroller.samsungapps;

import android.content.Context;
import android.util.Log;

public class UpdateManager {
    private final String TAG = "UpdateManager";
    static private UpdateManager mUpdateManager = null;
    private UpdateCheckThread sVoiceThread = null;
    static private Context mContext = null;

    private UpdateManager() {
    }

    /**
     * Every call replaces the static context, so the next check uses the latest caller's context;
     * the inner null test prevents two instances.
     */
    static public UpdateManager getInstance(Context context) {
        mContext = context;
        if (mUpdateManager == null) {
            synchronized (UpdateManager.class) {
                if (mUpdateManager == null) {
                    mUpdateManager = new UpdateManager();
                }
            }
        }
        return mUpdateManager;
    }

    public void checkStubUpdate() {
        Log.d(TAG, "Checking for stub updates!!");
        sVoiceThread = new UpdateCheckThread(mContext, "com.samsung.android.svoice");
        sVoiceThread.start();
    }
}
