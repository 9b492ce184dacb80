package com.sec.android.automotive.drivelink.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import java.util.Set;

/**
 * @Class BaseSharedPreferences.java
 *
 * Handles saving / getting the variables of the shared preference.
 */
public class BaseSharedPreferences {
	// PREF_XX means "PREF_" + "XX" => Preference
	public static final String PREF_USER_WELCOME = "PREF_USER_WELCOME";
	/**
	 * Each stored key equals its constant's name; changing a string value loses data saved under
	 * the old key.
	 */
	public static final String PREF_USER_TOURINGGUIDE_DONE = "PREF_USER_TOURINGGUIDE_DONE";
	public static final String PREF_USER_CAR_APP_WARNING_AGREEMENT = "PREF_USER_CAR_APP_WARNING_AGREEMENT";
	public static final String PREF_USER_REGULATION_AGREEMENT = "PREF_USER_REGULATION_AGREEMENT";

	public static final String PREF_USER_BT_PREVIOUS_STATE = "PREF_USER_BT_PREVIOUS_STATE";
	public static final String PREF_USER_GPS_PREVIOUS_STATE = "PREF_USER_GPS_PREVIOUS_STATE";
	public static final String PREF_USER_GPS_PREVIOUS_STATE_IS_POWERSAVING = "PREF_USER_GPS_PREVIOUS_STATE_IS_POWERSAVING";
	public static final String PREF_USER_SOUND_MODE_PREVIOUS_STATE = "PREF_USER_SOUND_MODE_PREVIOUS_STATE";
	
	public static final String PREF_USER_BASIC_SETTING_RUN_ONCE = "PREF_USER_BASIC_SETTING_RUN_ONCE";
	
	public static final String PREF_ACCEPT_DISCLAIMER_PLACE_ON = "PREF_ACCEPT_DISCLAIMER_PLACE_ON";
	public static final String PREF_AUTO_LAUNCH_DURING_CALL = "PREF_AUTO_LAUNCH_DURING_CALL";
	public static final String PREF_CAR_APP_RUNNING = "PREF_CAR_APP_RUNNING";
	public static final String PREF_CAR_MODE_CLOSED_BY_TALKBACK_ON = "PREF_CAR_MODE_CLOSED_BY_TALKBACK_ON";
	public static final String PREF_LOCATION_SHARE_REQUEST_WAITING = "PREF_LOCATION_SHARE_REQUEST_WAITING";
	public static final String PREF_SETTINGS_PARKING_LOT_ORDER = "PREF_SETTINGS_PARKING_LOT_ORDER";
	public static final String PREF_SETTINGS_GAS_STATION_ORDER = "PREF_SETTINGS_GAS_STATION_ORDER";
	public static final String PREF_SETTINGS_GAS_STATION_FUEL_TYPE = "PREF_SETTINGS_GAS_STATION_FUEL_TYPE";
	public static final String PREF_SETTINGS_MY_NAVIGATION = "PREF_SETTINGS_MY_NAVIGATION";
	public static final String PREF_SETTINGS_MY_NAVIGATION_PACKAGE = "PREF_SETTINGS_MY_NAVIGATION_PACKAGE";
	public static final String PREF_SETTINGS_OBD_DEVICE_NAME = "PREF_SETTINGS_OBD_DEVICE_NAME";
	public static final String PREF_SETTINGS_OBD_DEVICE_ADDRESS = "PREF_SETTINGS_OBD_DEVICE_ADDRESS";
	public static final String PREF_SETTINGS_ACCOUNT_EMAIL = "PREF_SETTINGS_ACCOUNT_EMAIL";
	public static final String PREF_SETTINGS_GENERAL_REJECT_MESSAGE_DEFAULT = "PREF_SETTINGS_GENERAL_REJECT_MESSAGE_DEFAULT";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION = "PREF_SETTINGS_COMMUTE_NOTIFICATION";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_MONDAY 	= "PREF_SETTINGS_COMMUTE_NOTIFICATION_MONDAY";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_TUESDAY 	= "PREF_SETTINGS_COMMUTE_NOTIFICATION_TUESDAY";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_WEDNESDAY 	= "PREF_SETTINGS_COMMUTE_NOTIFICATION_WEDNESDAY";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_THURSDAY 	= "PREF_SETTINGS_COMMUTE_NOTIFICATION_THURSDAY";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_FRIDAY 	= "PREF_SETTINGS_COMMUTE_NOTIFICATION_FRIDAY";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_SATURDAY 	= "PREF_SETTINGS_COMMUTE_NOTIFICATION_SATURDAY";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_SUNDAY 	= "PREF_SETTINGS_COMMUTE_NOTIFICATION_SUNDAY";
	public static final String PREF_SETTINGS_HOME = "PREF_SETTINGS_HOME";
	public static final String PREF_SETTINGS_OFFICE = "PREF_SETTINGS_OFFICE";
	//read out setting for commute
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_TOHOME  = "PREF_SETTINGS_COMMUTE_NOTIFICATION_TOHOME";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_TOWORK = "PREF_SETTINGS_COMMUTE_NOTIFICATION_TOWORK";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_FROMHOME  = "PREF_SETTINGS_COMMUTE_NOTIFICATION_FROMHOME";
	public static final String PREF_SETTINGS_COMMUTE_NOTIFICATION_FROMWORK = "PREF_SETTINGS_COMMUTE_NOTIFICATION_FROMWORK";
	//read out notification
	public static final String PREF_SETTINGS_READOUT_NOTIFICATION = "PREF_SETTINGS_READOUT_NOTIFICATION";
	public static final String PREF_SETTINGS_READOUT_NOTIFICATION_INCOMING_CALL = "PREF_SETTINGS_READOUT_NOTIFICATION_INCOMING_CALL";
	public static final String PREF_SETTINGS_READOUT_NOTIFICATION_RECEIVE_MESSAGE = "PREF_SETTINGS_READOUT_NOTIFICATION_RECEIVE_MESSAGE";
	public static final String PREF_SETTINGS_READOUT_NOTIFICATION_ALARM = "PREF_SETTINGS_READOUT_NOTIFICATION_ALARM";
	public static final String PREF_SETTINGS_READOUT_NOTIFICATION_LOCATION_SHARE = "PREF_SETTINGS_READOUT_NOTIFICATION_LOCATION_SHARE";
	public static final String PREF_SETTINGS_READOUT_NOTIFICATION_BT_REQUEST = "PREF_SETTINGS_READOUT_NOTIFICATION_BT_REQUEST";
	public static final String PREF_SETTINGS_READOUT_SPEED = "PREF_SETTINGS_READOUT_SPEED";
	public static final String PREF_SETTINGS_MY_CAR_AUTO_LAUNCH = "PREF_SETTINGS_MY_CAR_AUTO_LAUNCH";
	public static final String PREF_SETTINGS_SET_FAVORITE_LOCATION = "PREF_SETTINGS_SET_FAVORITE_LOCATION";
	public static final String PREF_SETTINGS_SUGGEST_CONTACTS = "PREF_SETTINGS_SUGGEST_CONTACTS";
	public static final String PREF_LAST_CONNECTED_REGISTERED_CAR = "PREF_LAST_CONNECTED_REGISTERED_CAR";
    public static final String PREF_INIT_PERMISSION = "PREF_INIT_PERMISSION";


    /**
     * All keys live in this one private preference file; renaming it leaves every stored value
     * behind.
     */
    private static final String PREF_NAME = "com.sec.android.automotive.drivelink";
	/**
	 * Process-wide instance that keeps the context from the first getInstance call.
	 */
	private static BaseSharedPreferences mInstance;
	private Context mContext;
	
	private BaseSharedPreferences(Context context) {
		mContext = context;
	}
    
    /**
     * Contexts passed after the first call are ignored. The kept context lives as long as the
     * process, so the application context suits it better than an activity.
     */
    public static BaseSharedPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BaseSharedPreferences.class) {
                mInstance = new BaseSharedPreferences(context);
            }
        }

        return mInstance;
    }
    
	/**
	 * @brief Saves the string in preference.
	 * @param key
	 * - the key of the item
	 * @param val
	 * - the value of the item
	 */
	public void put(String key, String val) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(key, val);
		// commit writes synchronously and returns only after the write, so a following getValue
		// sees the new value.
		editor.commit();
	}
	
	/**
	 * @brief Saves the boolean in preference.
	 * @param key
	 * - the key of the item
	 * @param bln
	 * - the value of the item
	 */
	public void put(String key, boolean bln) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
        editor.putBoolean(key, bln);
        editor.commit();
	}
	
	/**
	 * @brief Saves the int in preference.
	 * @param key
	 * - the key of the item
	 * @param val
	 * - the value of the item
	 */
	public void put(String key, int val) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
        editor.putInt(key, val);
        editor.commit();
	}
	
	/**
	 * @brief Saves the string set in preference.
	 * @param key
	 * - the key of the item
	 * @param stringSet
	 * - the value of the item
	 */
	public void put(String key, Set<String> stringSet) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(key, stringSet);
        editor.commit();
	}	

	/**
	 * @brief Gets the stored value in preference based on key value of parameter. If the value does not exist in the preference, default value will be returned.
	 * @param key
	 * - the key of the item
	 * @param dftValue
	 * - the default value that is returned when there is no item of the parameter key
	 */
	public String getValue(String key, String dftValue) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		String value = dftValue;
		
		// If the key holds another type, getString throws ClassCastException; it is swallowed here
		// and dftValue is returned. The int, boolean and set getters below behave the same way.
		try {
			value = pref.getString(key, dftValue);
		} catch (Exception e) {
		}
		
		return value;
	}
	
	/**
	 * @brief Gets the stored value in preference based on key value of parameter. If the value does not exist in the preference, default value will be returned.
	 * @param key
	 * - the key of the item
	 * @param dftValue
	 * - the default value that is returned when there is no item of the parameter key
	 */
	public int getValue(String key, int dftValue) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		int value = dftValue;
		
		try {
			value = pref.getInt(key, dftValue);
		} catch (Exception e) {
		}
		
		return value;
	}

	/**
	 * @brief Gets the stored value in preference based on key value of parameter. If the value does not exist in the preference, default value will be returned.
	 * @param key
	 * - the key of the item
	 * @param dftValue
	 * - the default value that is returned when there is no item of the parameter key
	 */
	public boolean getValue(String key, boolean dftValue) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		boolean value = dftValue;
		
		try {
			value = pref.getBoolean(key, dftValue);
		} catch (Exception e) {
		}
		
		return value;
	}
	


	/**
	 * @brief Gets the stored value in preference based on key value of parameter. If the value does not exist in the preference, default value will be returned.
	 * @param key
	 * - the key of the item
	 * @param dftValue
	 * - the default value that is returned when there is no item of the parameter key
	 */
	public Set<String> getValue(String key, Set<String> dftValue) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		Set<String> value = dftValue;
		
		try {
			// Callers must not modify the returned set; copy it before changing it.
			value = pref.getStringSet(key, dftValue);
		} catch (Exception e) {
		}
		
		return value;
	}	
	/**
	 * @brief Register a callback to be invoked when the preference is changed.
	 * @param listener
	 * - callback to be invoked when a change happens to a preference
	 */
	public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		
		// SharedPreferences keeps listeners only weakly, so the caller must hold a strong
		// reference or callbacks stop arriving.
		pref.registerOnSharedPreferenceChangeListener(listener);
	}
	
	/**
	 * Writes dftValue only when the key is absent, so an existing value is never overwritten. The
	 * int and boolean overloads follow the same rule.
	 */
	public void setDefaultValue(String key, String dftValue) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		
		if (!pref.contains(key)) {
			mInstance.put(key, dftValue);
		}
	}
	
	public void setDefaultValue(String key, int dftValue) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		
		if (!pref.contains(key)) {
			mInstance.put(key, dftValue);
		}
	}
	
	public void setDefaultValue(String key, boolean dftValue) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		
		if (!pref.contains(key)) {
			mInstance.put(key, dftValue);
		}
	}
	
	public void removeKey (String key) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		// Commits only when the key exists, so removing an absent key writes nothing.
		if (pref.contains(key)) {
			pref.edit().remove(key).commit();
		}
	}
}
