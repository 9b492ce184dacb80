/*
 * Wraps FAUtils.isLiteVersionSupportedDevice, returning its answer unchanged and logging whether
 * voice support is absent (lite) or present.
 */
package com.sec.android.automotive.drivelink.utils;

import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;

/**
 * Check whether the device is Carmode Lite version
 */
public class CarmodeLiteUtils {

    private static final String TAG = CarmodeLiteUtils.class.getSimpleName();

    public static boolean isLiteVersionSupported() {
        boolean isLiteVersion = FAUtils.isLiteVersionSupportedDevice();

        if (isLiteVersion) {
            Log.d(TAG, "This is Carmode lite version, there is no Voice support");
        } else {
            Log.d(TAG, "This is NOT Carmode lite version, Voice support exists");
        }
        return isLiteVersion;
    }


}
