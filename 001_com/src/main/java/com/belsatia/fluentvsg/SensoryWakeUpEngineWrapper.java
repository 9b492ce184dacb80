/*
 * Lazily builds one shared SensoryWakeUpEngine, loading its native library first, and returns that
 * same object to every later caller.
 */
package com.belsatia.fluentvsg;

import android.util.Log;

public class SensoryWakeUpEngineWrapper{
    private static final String TAG = SensoryWakeUpEngineWrapper.class.getSimpleName();

    private static SensoryWakeUpEngine instance = null;

    private SensoryWakeUpEngineWrapper() {
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and create
     * two engines.
     */
    public static synchronized SensoryWakeUpEngine getInstance() {
        if (instance == null) {
            Log.e(TAG, "getInstance() : make new SensoryWakeUpEngine");
            SensoryWakeUpEngine.loadNativeLibrary();
            instance = new SensoryWakeUpEngine();
        } else {
        	Log.e(TAG, "getInstance() : get existed SensoryWakeUpEngine");
        }
		return instance;
    }
}
