/*
 * Keeps one process-wide wrapper around a single private SharedPreferences file, with typed
 * getters and setters. The instance is created eagerly with a null context, so initialize must run
 * before any get or put call. Each getter returns the caller's default when the stored value has
 * another type. Writes use apply, and integer lists are stored as sets of strings.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonSharedPreferences {

    private Context mContext;
    /**
     * Created at class load with no context. Every method except initialize dereferences mContext.
     */
    private static volatile CommonSharedPreferences mInstance = new CommonSharedPreferences(null);

    private CommonSharedPreferences(Context context) {
        mContext = context;
    }

    public static CommonSharedPreferences getInstance() {
        return mInstance;
    }

    /** The name of the preferences file, for readers that open it themselves. */
    public static String getPreferenceName() {
        return "com.samsung.android.app.automotive.carmode";
    }

    /**
     * Every later call opens the preferences file through this context, and this class keeps it
     * for the life of the process.
     */
    public void initialize(Context context) {
        mContext = context;
    }

    public boolean getValue(String name, boolean defaultValue) {
        // getBoolean throws ClassCastException when the key holds another type. The catch turns
        // that into defaultValue.
        SharedPreferences pref = mContext.getSharedPreferences("com.samsung.android.app.automotive.carmode", Context.MODE_PRIVATE);
        try {
            return pref.getBoolean(name, defaultValue);
        } catch(Exception e) {
            return defaultValue;
        }
    }

    public void put(String name, boolean value) {
        SharedPreferences pref = mContext.getSharedPreferences("com.samsung.android.app.automotive.carmode", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(name, value);
        // apply updates the in-memory values at once and writes to disk in the background, so
        // failures are not reported to the caller.
        edit.apply();
    }

    public void put(String name, String value) {
        SharedPreferences pref = mContext.getSharedPreferences("com.samsung.android.app.automotive.carmode", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(name, value);
        edit.apply();
    }

    public void put(String name, int value) {
        SharedPreferences pref = mContext.getSharedPreferences("com.samsung.android.app.automotive.carmode", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(name, value);
        edit.apply();
    }

    public String getValue(String name, String defaultValue) {
        SharedPreferences pref = mContext.getSharedPreferences("com.samsung.android.app.automotive.carmode", Context.MODE_PRIVATE);
        try {
            return pref.getString(name, defaultValue);
        } catch(Exception e) {
            return defaultValue;
        }
    }

    public int getValue(String name, int defaultValue) {
        SharedPreferences pref = mContext.getSharedPreferences("com.samsung.android.app.automotive.carmode", Context.MODE_PRIVATE);
        try {
            return pref.getInt(name, defaultValue);
        } catch(Exception e) {
            return defaultValue;
        }
    }

    /**
     * The set returned by getStringSet is the one held by SharedPreferences, so callers should not
     * modify it.
     */
    public Set<String> getValue(String name, Set<String> defaultSetValue) {
        SharedPreferences pref = mContext.getSharedPreferences("com.samsung.android.app.automotive.carmode", Context.MODE_PRIVATE);
        try {
            return pref.getStringSet(name, defaultSetValue);
        } catch(Exception e) {
            return defaultSetValue;
        }
    }

    public void put(String name, Set<String> stringSetValue) {
        SharedPreferences pref = mContext.getSharedPreferences("com.samsung.android.app.automotive.carmode", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putStringSet(name, stringSetValue);
        edit.apply();
    }

    /**
     * Each string is parsed with Integer.valueOf, so a non-numeric entry throws
     * NumberFormatException. The set keeps no order or duplicates: [3, 3, 1] reads back as the two
     * values 1 and 3 in any order.
     */
    public List<Integer> getIntList(String name) {
        List<Integer> intList = new ArrayList<Integer>();
        Set<String> strSets = getValue(name, new HashSet<String>());
        for(String str : strSets) {
            intList.add(Integer.valueOf(str));
        }
        return intList;
    }

    public void putIntList(String name, List<Integer> intList) {
        Set<String> strSets = null;

        // A null list passes a null set, and putStringSet with null removes the key. A later
        // getIntList then returns an empty list.
        if(intList != null) {
            strSets = new HashSet<String>();
            for(Integer i : intList) {
                strSets.add(String.valueOf(i));
            }
        }
        put(name, strSets);
    }
}
