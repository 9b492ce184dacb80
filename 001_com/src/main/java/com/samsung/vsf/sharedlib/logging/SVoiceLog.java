package com.samsung.vsf.sharedlib.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;

/**
 * Logs to the device log; saveLogIntoDB and saveQALogIntoDB also queue the text to the
 * SVoiceLogWriter while the debug menu's "enableLogging" is on in the "qa_tc_id_pref" preferences.
 */
public class SVoiceLog {
    private static SharedPreferences mTestCaseSharedPreferences;

    private static String mServerQATCSTTAndSystemResp = "";
    private static String mEmbeddedQATCSTTAndSystemResp = "";
    private static long mServerProcessStartedTime;
    private static long mEmbeddedProcessStartedTime;
    private static boolean mIsCurrentQALogUpdated = false;
    private static boolean mIsEmbeddedAccepted = false;

    public static void debug(String klass, String message) {
        SemLog.d("VSF :: " + klass + "(" + getThread() + ") : ", "" + message);
    }

    public static void info(String klass, String message) {
        SemLog.i("VSF :: " + klass + "(" + getThread() + ") : ", "" + message);
    }

    public static void warn(String klass, String message) {
        android.util.Log.w("VSF :: " + klass + "(" + getThread() + ") : ", "" + message);
    }

    public static void error(String klass, String message) {
        android.util.Log.e("VSF :: " + klass + "(" + getThread() + ") : ", "" + message);
    }

    private static String getThread() {
        return Thread.currentThread().getName();
    }

    private static boolean isLoggingEnabled() {
        SharedPreferences preferences = getQATCSharedPrefs();
        return preferences != null && preferences.getBoolean("enableLogging", false);
    }

    /**
     * Queues code 1 (save to database) with the bundle keys "tag" and "logs" the writer reads.
     */
    public static void saveLogIntoDB(String tag, String message) {
        debug(tag, message);
        SVoiceLogWriter logWriterThread = SVoiceLogWriter.getInstance(null);
        if (logWriterThread == null || !isLoggingEnabled()) {
            return;
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("logs", message);
        msg.what = SVoiceLogWriter.SAVE_LOGS_TO_DATABASE;
        msg.setData(bundle);
        logWriterThread.addActionToQueue(msg);
    }

    /**
     * Queues at most one QA row per resetQATCSTTAndSystemRespData, and then advances the counters
     * "tc_sub_id" and "running_count".
     */
    public static void saveQALogIntoDB(String response) {
        SVoiceLogWriter logWriterThread = SVoiceLogWriter.getInstance(null);
        if (logWriterThread == null || !isLoggingEnabled() || mIsCurrentQALogUpdated) {
            return;
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("time", "" + System.currentTimeMillis());
        bundle.putString("log_data", response);
        msg.what = SVoiceLogWriter.SAVE_QA_LOGS_TO_DB;
        msg.setData(bundle);
        logWriterThread.addActionToQueue(msg);
        mIsCurrentQALogUpdated = true;
        SharedPreferences preferences = getQATCSharedPrefs();
        int subId = preferences.getInt("tc_sub_id", 0);
        long count = preferences.getLong("running_count", 0);
        preferences.edit().putInt("tc_sub_id", subId + 1).putLong("running_count", count + 1).apply();
    }

    public static void appendServerQATCSTTAndSystemResp(String response) {
        mServerQATCSTTAndSystemResp = mServerQATCSTTAndSystemResp + response;
    }

    public static void appendEmbeddedQATCSTTAndSystemResp(String response) {
        mEmbeddedQATCSTTAndSystemResp = mEmbeddedQATCSTTAndSystemResp + response;
    }

    public static String getQATCSTTAndSystemResp() {
        return mIsEmbeddedAccepted ? mEmbeddedQATCSTTAndSystemResp : mServerQATCSTTAndSystemResp;
    }

    public static void resetQATCSTTAndSystemRespData() {
        mServerQATCSTTAndSystemResp = "";
        mEmbeddedQATCSTTAndSystemResp = "";
        mIsCurrentQALogUpdated = false;
        mIsEmbeddedAccepted = false;
        mServerProcessStartedTime = 0;
        mEmbeddedProcessStartedTime = 0;
    }

    /**
     * The "qa_tc_id_pref" preferences of the application context, or null before one is set.
     */
    public static SharedPreferences getQATCSharedPrefs() {
        if (mTestCaseSharedPreferences == null) {
            Context context = N66_CommonHandler.getApplicationContext();
            if (context != null) {
                mTestCaseSharedPreferences = context.getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
            }
        }
        return mTestCaseSharedPreferences;
    }

    public static long getServerProcessStartedTime() {
        return mServerProcessStartedTime;
    }

    public static void setServerProcessStartedTime(long serverProcessStartedTime) {
        mServerProcessStartedTime = serverProcessStartedTime;
    }

    public static long getEmbeddedProcessStartedTime() {
        return mEmbeddedProcessStartedTime;
    }

    public static void setEmbeddedProcessStartedTime(long embeddedProcessStartedTime) {
        mEmbeddedProcessStartedTime = embeddedProcessStartedTime;
    }

    public static void setIsEmbeddedAccepted(boolean isEmbeddedAccepted) {
        mIsEmbeddedAccepted = isEmbeddedAccepted;
    }

    /**
     * Reads "enable_debug" from the application context's default preferences, false when unset.
     */
    public static boolean isDebugLoggingEnabled() {
        Context context = N66_CommonHandler.getApplicationContext();
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enable_debug", false);
    }
}
