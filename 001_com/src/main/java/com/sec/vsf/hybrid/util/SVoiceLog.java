package com.sec.vsf.hybrid.util;

import android.util.Log;

/**
 * Device log of the offline recognition library: the tag carries the caller's class and thread.
 */
public class SVoiceLog {

    public static void debug(String klass, String message) {
        Log.d("SHL :: " + klass + "(" + getThread() + ") : ", "" + message);
    }

    public static void info(String klass, String message) {
        Log.i("SHL :: " + klass + "(" + getThread() + ") : ", "" + message);
    }

    public static void warn(String klass, String message) {
        Log.w("SHL :: " + klass + "(" + getThread() + ") : ", "" + message);
    }

    public static void error(String klass, String message) {
        Log.e("SHL :: " + klass + "(" + getThread() + ") : ", "" + message);
    }

    private static String getThread() {
        return Thread.currentThread().getName();
    }
}
