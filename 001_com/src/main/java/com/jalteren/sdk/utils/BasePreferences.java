/*
 * Holds the default SharedPreferences and one shared editor in static fields. load must run before
 * save; repeated load calls keep the first instance.
 */
package com.jalteren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BasePreferences {

    protected static SharedPreferences settings = null;
    protected static SharedPreferences.Editor editor = null;

    public static void load(Context context) {
        if (settings == null) {
            settings = PreferenceManager.getDefaultSharedPreferences(context);
            editor = settings.edit();
        }
    }

    /**
     * Commits every pending edit on the shared editor synchronously and returns whether the write
     * succeeded.
     */
    public static boolean save() {
        return editor.commit();
    }

    public static boolean loaded() {
        return (settings != null);
    }

}
