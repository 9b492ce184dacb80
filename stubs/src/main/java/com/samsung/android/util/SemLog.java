/*
 * Stand-in for the device's com.samsung.android.util.SemLog: writes to Android's log.
 */
package com.samsung.android.util;

import android.util.Log;

public class SemLog {
    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }
}
