/*
 * Stores app usage passed in a Bundle into the local database, trims it, and deletes or ages it
 * around uploads. saveAppUsage writes one app-start record, tagged with direct and indirect
 * message ids that DBHandler finds for that start time, plus the session string. It then has the
 * oldest records of each kind removed. clearAppUsage deletes all of them after a successful
 * upload. handleUploadFail raises their fail counts and drops those past a retry limit of 3.
 */
package com.samsung.android.sdk.smp.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.storage.DBHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides methods to manages application usage data
 */
public class UsageManager {
    private static final String TAG = UsageManager.class.getSimpleName();

    private JSONArray mSessions = new JSONArray();
    private SparseArray<Long> mSessionStartTimes = new SparseArray<>();
    private SparseArray<Long> mSessionStartElapsedTime = new SparseArray<>();
    private int mActivityCount = 0;

    private UsageManager() {
    }

    /**
     * Missing Bundle keys read as 0 or null, which skips the matching part. If the database cannot
     * be opened, nothing is saved.
     */
    public static void saveAppUsage(Context context, Bundle appUsage) {
        long appStart = appUsage.getLong("app_start");
        long appDuration = appUsage.getLong("app_duration");
        String sessions = appUsage.getString("sessions");

        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler == null) {
            return;
        }

        // save app start
        if (appStart > 0 && appDuration > 0) {

            JSONArray directMids = dbHandler.getDirectMids(appStart);
            JSONArray indirectMids = dbHandler.getIndirectMids(appStart);

            // save app start data
            try {
                JSONObject jsonData = new JSONObject();
                jsonData.put("dts", appStart);
                jsonData.put("dur", appDuration);
                if (directMids.length() > 0) {
                    jsonData.put("direct", directMids);
                    SmpLog.d(TAG, "Direct App Start : " + directMids);
                }
                if (indirectMids.length() > 0) {
                    jsonData.put("indirect", indirectMids);
                    SmpLog.d(TAG, "Indirect App Start : " + indirectMids);
                }

                // insert app start data
                dbHandler.addAppStartData(jsonData);

            } catch (JSONException e) {
                SmpLog.e(TAG, e.toString());
            }

            // delete old app start data
            dbHandler.deleteOldestAppStartData();
        }

        // save sessions
        if (!TextUtils.isEmpty(sessions)) {
            // The count defaults to 25 when the Bundle lacks "session_count".
            dbHandler.addSessionData(sessions, appUsage.getInt("session_count", 25));
            dbHandler.deleteOldestSessionData();
        }

        dbHandler.close();
    }

    static void clearAppUsage(Context context) {
        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler != null) {
            dbHandler.deleteAllAppStartData();
            dbHandler.deleteAllSessionData();
            dbHandler.close();
        }
    }

    static void handleUploadFail(Context context) {
        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler != null) {
            // Each kind of record has its fail count raised first, and the deletion with limit 3
            // then runs on the new counts.
            dbHandler.incrementAppStartFailCount();
            dbHandler.deleteOverRetryAppStart(3);

            dbHandler.incrementSessionFailCount();
            dbHandler.deleteOverRetrySession(3);
            dbHandler.close();
        }
    }
}
