package com.sec.android.automotive.drivelink.glympse.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Map;
import java.util.Set;

/**
 * Shared preferences in which stores the key, value of the contacts
 */

public class GlympseSharedPreferences {
    private static final String TAG = GlympseSharedPreferences.class.getSimpleName();

    private static final String PREF_NAME_GLYMPSE_SHARED = "com.samsung.android.app.automotive.carmode.glympse.shared";

    private static final String PREF_NAME_GLYMPSE_RECEIVED = "com.samsung.android.app.automotive.carmode.glympse.received";

    private static volatile GlympseSharedPreferences mInstance;

    private Context mContext;

    public static final int GLYMPSE_SHARING_SIDE = 0;

    public static final int GLYMPSE_RECEIVING_SIDE = 1;

    private GlympseSharedPreferences(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking on a volatile field. Only the first caller's context is kept; later
     * contexts are ignored.
     */
    public static GlympseSharedPreferences getInstance(Context context) {
        Log.d(TAG, "getInstance");
        if (mInstance == null) {
            synchronized (GlympseSharedPreferences.class) {
                if (mInstance == null) {
                    mInstance = new GlympseSharedPreferences(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Get the name of the Glympse receiving or sharing preference
     * 
     * @param sharingOrReceiving - sharing or receiving i.e. 0 or 1
     * @return - name of the Glympse receiving or sharing preference
     */
    private String getGlympsePreferenceName(int sharingOrReceiving) {
        Log.d(TAG, "getGlympsePreferenceName: sharingOrReceiving = " + sharingOrReceiving);
        String name = null;
        // Any value other than GLYMPSE_SHARING_SIDE or GLYMPSE_RECEIVING_SIDE leaves the name
        // null.
        switch (sharingOrReceiving) {
            case GLYMPSE_SHARING_SIDE:
                name = PREF_NAME_GLYMPSE_SHARED;
                break;
            case GLYMPSE_RECEIVING_SIDE:
                name = PREF_NAME_GLYMPSE_RECEIVED;
                break;
        }

        return name;
    }

    /**
     * Get the value from Glympse preferences
     * 
     * @param key - key value
     * @param defValue - boolean value
     * @param sharingOrReceiving - sharing or receiving i.e. 0 or 1
     * @return - boolean value in the preference
     */
    public boolean getValue(String key, boolean defValue, int sharingOrReceiving) {
        Log.d(TAG, "getValue(String key, boolean dftValue) :  key = " + key + "  dftValue = "
                + defValue);
        String prefName = getGlympsePreferenceName(sharingOrReceiving);
        SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
        // A key stored under another type makes getBoolean throw ClassCastException. It is
        // swallowed, so defValue is returned.
        try {
            defValue = pref.getBoolean(key, defValue);
        } catch (Exception e) {

        }
        return defValue;
    }

    /**
     * Put key and value in Glympse preferences for the boolean value
     * 
     * @param key - key value
     * @param value - boolean value
     * @param sharingOrReceiving - sharing or receiving i.e. 0 or 1
     */
    public void put(String key, boolean value, int sharingOrReceiving) {
        Log.d(TAG, "put(String key, boolean value) :  key = " + key + "  value = " + value);
        String prefName = getGlympsePreferenceName(sharingOrReceiving);
        SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        // apply() writes to disk asynchronously. A later getValue in the same process already sees
        // the new value.
        editor.apply();
    }

    /**
     * Put key and value in Glympse preferences for the string value
     * 
     * @param key - key value
     * @param value - string value
     * @param sharingOrReceiving - sharing or receiving i.e. 0 or 1
     */
    public void put(String key, String value, int sharingOrReceiving) {
        Log.d(TAG, "put(String key, String value) :  key = " + key + "  value = " + value);
        String prefName = getGlympsePreferenceName(sharingOrReceiving);
        SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Put key and value in Glympse preferences for integer value
     * 
     * @param key - key value
     * @param value - int value
     * @param sharingOrReceiving - sharing or receiving i.e. 0 or 1
     */
    public void put(String key, int value, int sharingOrReceiving) {
        Log.d(TAG, "put(String key, int value ) :  key = " + key + "  value = " + value);
        String prefName = getGlympsePreferenceName(sharingOrReceiving);
        SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Get the value from Glympse preferences
     * 
     * @param key - key value
     * @param defValue - default string value
     * @param sharingOrReceiving - sharing or receiving i.e. 0 or 1
     * @return - String value in the preference
     */
    public String getValue(String key, String defValue, int sharingOrReceiving) {
        Log.d(TAG, "getValue(String key, String dftValue) :  key = " + key + "  dftValue = "
                + defValue);
        String prefName = getGlympsePreferenceName(sharingOrReceiving);
        SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
        // A key holding a non-String value throws. The exception is swallowed and defValue is
        // returned.
        try {
            defValue = pref.getString(key, defValue);
        } catch (Exception e) {

        }
        return defValue;
    }

    public int getValue(String key, int defValue, int sharingOrReceiving) {
        Log.d(TAG, "getValue(String key, int dftValue) :  key = " + key + "  dftValue = "
                + defValue);
        String prefName = getGlympsePreferenceName(sharingOrReceiving);
        SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
        try {
            // A key holding a non-int value throws. The exception is swallowed and defValue is
            // returned.
            defValue = pref.getInt(key, defValue);
        } catch (Exception e) {

        }
        return defValue;
    }

    public Set<String> getValue(String key, Set<String> defValue, int sharingOrReceiving) {
        Log.d(TAG, "getValue(String key, Set<String> dftValue) :  key = " + key);
        String prefName = getGlympsePreferenceName(sharingOrReceiving);
        SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
        try {
            // Do not modify the set returned by getStringSet; copy it before changing it.
            defValue = pref.getStringSet(key, defValue);
        } catch (Exception e) {

        }
        return defValue;
    }

    public void put(String key, Set<String> value, int sharingOrReceiving) {
        Log.d(TAG, "put(String key, Set<String> value) :  key = " + key);
        String prefName = getGlympsePreferenceName(sharingOrReceiving);
        SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * Reverse lookup. Keys are Glympse ids and values are contact numbers. Returns the first key
     * whose number matches, otherwise defKey.
     */
    public String getKey(String value, String defKey, int sharingOrReceiving) {
        Log.d(TAG, "getKey(String inputValue, String dftKey) : inputValue = " + value + " dftKey = "
                + defKey);
        // A null value returns defKey without reading preferences.
        if (value != null) {
            // normalizeNumber strips formatting, so "010-1234-5678" becomes "01012345678" before
            // comparing.
            String inputValue = PhoneNumberUtils.normalizeNumber(value);
            Log.d(TAG, "normalizedInputValue = " + inputValue);
            String prefName = getGlympsePreferenceName(sharingOrReceiving);
            SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
            Log.d(TAG, "GlympseSharedPreferences Size = " + pref.getAll().size());
            Log.d(TAG, "GlympseSharedPreferences entry set Size = "
                    + pref.getAll().entrySet().size());
            Log.d(TAG, "--------GlympseSharedPreferences Key Value Pairs--------");
            // getAll() gives no fixed order. If several entries match, which key is returned
            // depends on iteration order.
            for (Map.Entry<String, ?> entry : pref.getAll().entrySet()) {
                Log.d(TAG, "Key(GlympseId) = " + entry.getKey() + "  Value(Contact number) = "
                        + entry.getValue());
                // Every value in the chosen file must be a String. This cast is not inside a try,
                // so another type throws here.
                String normalizedPrefValue = PhoneNumberUtils.normalizeNumber((String) entry
                        .getValue());
                Log.d(TAG, "normalizedPrefValue = " + normalizedPrefValue);
                // PhoneNumberUtils.compare matches loosely, not by string equality. Differently
                // formatted forms of one number can match.
                Boolean isMatching = PhoneNumberUtils.compare(inputValue, normalizedPrefValue);
                Log.d(TAG, "isMatching = " + isMatching);
                if (isMatching) {
                    Log.d(TAG, "Matched value = " + entry.getValue());
                    Log.d(TAG, "Matched key = " + entry.getKey());
                    defKey = entry.getKey();
                    break;
                }
            }
        } else {
            Log.d(TAG, "value is null...return default Key");
        }
        return defKey;
    }

    public void remove(String key, int sharingOrReceiving) {
        Log.d(TAG, "remove : key = " + key);
        String prefName = getGlympsePreferenceName(sharingOrReceiving);
        SharedPreferences pref = mContext.getSharedPreferences(prefName, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removal is applied asynchronously, like the put methods.
        editor.remove(key);
        editor.apply();
    }
}
