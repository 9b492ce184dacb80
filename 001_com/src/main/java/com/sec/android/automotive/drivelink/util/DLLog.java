package com.sec.android.automotive.drivelink.util;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Logs a screen's interface events under the name of the object that reports them.
 */
public class DLLog {

    public static void iFace(Object caller, String msg) {
        Log.i(caller == null ? null : caller.getClass().getSimpleName(), "[iFace] " + msg);
    }
}
