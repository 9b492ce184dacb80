/*
 * Stand-in for the analytics SDK's Debug: writes to Android's log.
 */
package com.samsung.context.sdk.samsunganalytics.internal.util;

import android.util.Log;

public class Debug {
    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
