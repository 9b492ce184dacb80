/*
 * Singleton store for a user id and a push token, kept in a private preferences file named
 * "ppmtsample". Setters go through putString and getters through getString. All of them
 * synchronize on the one instance.
 */
package com.sec.android.automotive.drivelink.peppermint;

import android.content.Context;
import android.content.SharedPreferences;

public class PPMTPref {
    private static PPMTPref sPPMTPref;
    private SharedPreferences mPref;
    private static final String USERID = "userid";
    private static final String PUSHTOKEN = "pushtoken";

    private PPMTPref(Context context) {
        mPref = context.getSharedPreferences("ppmtsample", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context opens the preferences; later calls reuse that instance and
     * ignore their context.
     */
    public static synchronized PPMTPref getInstance(Context context) {
        if (sPPMTPref == null) {
            sPPMTPref = new PPMTPref(context);
        }
        return sPPMTPref;
    }

    private synchronized void putString(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            // A null value is stored as an empty string, so a later read returns "" rather than
            // falling back to the default.
            value = "";
        }
        // apply updates the in-memory values at once and writes them to disk asynchronously.
        mPref.edit().putString(key, value).apply();
    }

    private synchronized String getString(String key, String defaultValue) {
        String result = defaultValue;
        if (key == null) {
            return result;
        }
        result = mPref.getString(key, defaultValue);
        return result;
    }

    public synchronized void setUserId(String userId) {
        putString(USERID, userId);
    }

    public synchronized String getUserid() {
        return getString(USERID, "");
    }

    public synchronized void setSppPushToken(String pushToken) {
        putString(PUSHTOKEN, pushToken);
    }

    public synchronized String getSppPushToken() {
        return getString(PUSHTOKEN, "");
    }
}
