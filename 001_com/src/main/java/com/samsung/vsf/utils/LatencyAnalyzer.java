/*
 * Static facade that forwards latency-logging calls (extra info, session title, tagged messages,
 * milestones and activity visibility) to the AnalyzerClient singleton, tagging each call with the
 * package name stored by init. Every public method first checks the shared flag
 * isLatencyAnalyzerNeedToBeInitialized and returns without effect while it is false. init should
 * run first so that packageName is set; otherwise any forwarded call passes a null package name.
 */
package com.samsung.vsf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.samsung.velvet.client.AnalyzerClient;
import com.samsung.velvet.client.Type;

public class LatencyAnalyzer {
    private static String packageName;
    private static final String TAG = LatencyAnalyzer.class.getSimpleName() + ":VLA";
    /**
     * Gate checked by every public method before it touches AnalyzerClient; while it is false,
     * each call is silently dropped.
     */
    private static boolean isLatencyAnalyzerNeedToBeInitialized = false;

    private static void setPackageName(String packageName) {
        Log.d(TAG, "init package" + packageName);
        LatencyAnalyzer.packageName = packageName;
    }

    public static void addAddtionalInfo(String key, String value) {
        if (isLatencyAnalyzerNeedToBeInitialized) {
            AnalyzerClient.getInstance().addAddtionalInfo(packageName, key, value);
        }
    }

    public static void setSessionTitle(String value) {
        if (isLatencyAnalyzerNeedToBeInitialized) {
            AnalyzerClient.getInstance().setSessionTitle(packageName, value);
        }
    }

    public static void d(String StringKey, Type msgType, String message, String messageValue) {
        if (isLatencyAnalyzerNeedToBeInitialized) {

            AnalyzerClient.getInstance().d(packageName, StringKey, msgType, message, messageValue);
        }
    }

    public static void addMileStone(String value, String description) {
        if (isLatencyAnalyzerNeedToBeInitialized) {
            AnalyzerClient.getInstance().addMilestone(packageName, value, description);
        }
    }

    /**
     * A null bundle leaves the earlier package name unchanged, while a bundle without the
     * packageName key sets it to null. The VELVET_ENABLED preference, false when absent, is pushed
     * to AnalyzerClient only when a context is given and the gate is open.
     */
    public static void init(Context context, Bundle bundle) {
        if (bundle != null)
            setPackageName(bundle.getString("packageName"));
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (isLatencyAnalyzerNeedToBeInitialized) {
                AnalyzerClient.getInstance().showVelvetActivity(sharedPreferences.getBoolean("VELVET_ENABLED", false));
            }
        }
    }

    public static void showVelvetActivity(boolean shouldShowVelvetActivity) {
        if (isLatencyAnalyzerNeedToBeInitialized) {
            AnalyzerClient.getInstance().showVelvetActivity(shouldShowVelvetActivity);
        }
    }


}
