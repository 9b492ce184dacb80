/*
 * Loads the native enrollment library and reports fixed values: a version, the class name, and the
 * names of the recog and search model files.
 */
package com.belsatia.fluentvsg;

import android.util.Log;

public class WakeUpTssvEnroll {
    private static final java.lang.String TAG = WakeUpTssvEnroll.class.getSimpleName();
    public static boolean loadNativeLibrary() {
        try {
            Log.d(TAG, "Trying to load " + TAG + ".so, version:1.2.1");
            // The library name comes from TAG, so on Android this loads libWakeUpTssvEnroll.so,
            // and renaming the class changes which library is looked up.
            System.loadLibrary(TAG);
            Log.d(TAG, "Loading " + TAG + ".so");
            return true;
        }  catch (UnsatisfiedLinkError ule) {
            Log.e(TAG, "WARNING: Could not load " + TAG + ".so");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught failure, so the caller can test the result instead of
        // catching errors.
        return false;
    }
    public String getVersion() {
        return "1.2.1";
    }

    public String getClassName() {
        return TAG;
    }

    public String getRecogModelFileName() {
        return "TssvRecog.bin";
    }

    public String getSearchModelFileName() {
        return "TssvSearch.bin";
    }
}
