package com.belviren.sdk.util;

import android.util.Log;

/**
 * System helpers of the SDK.
 */
public final class SystemUtil {
    private static final String TAG = SystemUtil.class.getSimpleName();

    private SystemUtil() {
    }

    /**
     * Loads a native library given by its file name ("libvocon_jni.so" loads "vocon_jni").
     *
     * @return false when the library is not on this device; the engine's native calls then fail
     *         with UnsatisfiedLinkError, which its callers treat as the engine being unavailable
     */
    public static boolean loadLibrary(String fileName) {
        String name = fileName;
        if (name.startsWith("lib")) {
            name = name.substring(3);
        }
        if (name.endsWith(".so")) {
            name = name.substring(0, name.length() - 3);
        }
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "native library " + fileName + " not available: " + e.getMessage());
            return false;
        }
    }
}
