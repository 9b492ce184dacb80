/*
 * Lazily builds one shared WakeUpTssvEnroll, but only after its native library loads, so callers
 * must expect a null result.
 */
package com.belsatia.fluentvsg;

import android.util.Log;

public class WakeUpTssvEnrollWrapper {
    private static final String TAG = WakeUpTssvEnrollWrapper.class.getSimpleName();

    private static WakeUpTssvEnroll instance = null;

    private WakeUpTssvEnrollWrapper() {

    }

    public static synchronized WakeUpTssvEnroll getInstance() {
        if (instance == null) {
            // When loading fails, instance stays null, so the next call tries the load again
            // instead of returning a cached object.
            if (WakeUpTssvEnroll.loadNativeLibrary()) {
                instance = new WakeUpTssvEnroll();
            }
        } else {
            Log.e(TAG, "GetInstance() : get existed " + instance.getClassName() + ", version:" + instance.getVersion());
        }
        return instance;
    }
}
