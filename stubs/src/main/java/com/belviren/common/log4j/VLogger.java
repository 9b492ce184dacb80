/*
 * Stand-in for the dialog library's log4j logger VLogger: a logger named after its class, writing
 * to Android's log.
 */
package com.belviren.common.log4j;

import android.util.Log;

public class VLogger {
    private final String mTag;

    private VLogger(String tag) {
        mTag = tag;
    }

    public static VLogger getLogger(Class<?> type) {
        return new VLogger(type.getSimpleName());
    }

    public void info(Object message) {
        Log.i(mTag, String.valueOf(message));
    }
}
