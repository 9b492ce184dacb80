/*
 * Lazily creates one shared VoiceEngine. The synchronized getInstance runs VoiceEngine.init() only
 * while no instance exists, and keeps the new engine only when init returns 0. Callers may
 * therefore get null, and each later call retries init.
 */
package com.samsung.vsgshell;

import android.util.Log;

/**
 * Instance management for VoiceEngine.
 */
public class VoiceEngineWrapper {

    private static VoiceEngine uniqueInstance = null;
    private static final String TAG = VoiceEngineWrapper.class.getSimpleName();

    private VoiceEngineWrapper() {

    }

    // Make sures only one instance can exist from VoiceEngine
    public synchronized static VoiceEngine getInstance() {

        if (uniqueInstance == null) {

            Log.e(TAG, "getInstance() : make new VoiceEngine");
            int returnVal = VoiceEngine.init();
            if (returnVal == 0) {
                uniqueInstance = new VoiceEngine();
            }
        }
        else {
            Log.e(TAG, "getInstance() : get existed VoiceEngine");
        }

        return uniqueInstance;
    }
}
