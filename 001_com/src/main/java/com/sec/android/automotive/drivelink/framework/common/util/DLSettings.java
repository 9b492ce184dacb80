package com.sec.android.automotive.drivelink.framework.common.util;

import com.sec.android.automotive.drivelink.utils.Log;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * <pre>
 * class for read/write system settings
 * </pre>
 */
public class DLSettings {

	private static final String TAG = DLSettings.class.getSimpleName();
	public static final String VOICE_LANGUAGE = "voicetalk_language";

	/**
	 * <pre>
	 * current language setting on drive link
	 * </pre>
	 */
	public static final String S_VOICE_SETTINGS_LANGUAGE = "carmode_language";

	/**
	 * <pre>
	 * key string to check car mode status
	 * </pre>
	 */
	public static final String CARMODE_ON = "car_mode_on";
	/**
	 * <pre>
	 * key string to check security.remote.system mode status
	 * </pre>
	 */
	public static final String CARMODE_BLOCKING_SYSTEM_KEY = "car_mode_blocking_system_key";
	/**
	 * <pre>
	 * key string to write Drive Link Settings
	 * </pre>
	 */
	public static final String CARMODE_MULTI_SETTING = "drive_link_multi_setting";

	public static final String SETTING_DRIVLINK = "drive_link_setting";
	public static final String DB_KEY_DRIVELINK_REJECTMESSAGE_ON = "drivelink_rejectmessage_on";
	public static final String DB_KEY_DRIVELINK_REJECTMESSAGE_BODY = "drivelink_rejectmessage_body";

	/**
	 * <pre>
	 * 원하는 key에 해당하는 value 값을 Write
	 * </pre>
	 * 
	 * @param context
	 * @param data
	 */

	@SuppressLint("NewApi")
	public static void putStringSystem(Context context, String key, String data) {
		try {
			// Every exception is caught and logged, so a failed write leaves no trace for the
			// caller.
			Settings.System.putString(context.getContentResolver(), key, data);
		} catch (Exception e) {
			Log.d(TAG, "put String System Exception : " + e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * <pre>
	 * 원하는 key에 해당하는 value 값을 Read
	 * </pre>
	 */
	public static String getStringSystem(Context context, String key) {
		// Null is returned when the key is missing.
		String result = null;

		result = Settings.System.getString(context.getContentResolver(), key);

		return result;
	}

	public static int getIntSystem(Context context, String key) {
		// A missing key also returns -1, so callers cannot tell it apart from a stored -1.
		int result = -1;
		try {
			result = Settings.System.getInt(context.getContentResolver(), key);
		} catch (Settings.SettingNotFoundException e) {
			Log.d(TAG, "get Int System SettingNotFoundException : " + e.toString());
			e.printStackTrace();
		}

		return result;
	}

	public static void putIntSecure(Context context, String key, int data) {

		// Unlike putStringSystem, this does not catch exceptions, so they reach the caller.
		Settings.Secure.putInt(context.getContentResolver(), key, data);

	}

	@SuppressLint("NewApi")
	public static int getIntGlobal(Context context, String name, int defaultValue) {
		// A missing key yields defaultValue and no exception is thrown.
		return Settings.Global.getInt(context.getContentResolver(), name, defaultValue);
	}

	@SuppressLint("NewApi")
	public static int getIntGlobal(Context context, String key) {
		// A missing key also returns -1, so callers cannot tell it apart from a stored -1.
		int result = -1;
		try {
			result = Settings.Global.getInt(context.getContentResolver(), key);
		} catch (Settings.SettingNotFoundException e) {
			Log.d(TAG, "get Int Global SettingNotFoundException : " + e.toString());
			e.printStackTrace();
		}

		return result;
	}

	public static int getIntSecure(Context context, String key) {
		// A missing key also returns -1, so callers cannot tell it apart from a stored -1.
		int result = -1;
		try {
			result = Settings.Secure.getInt(context.getContentResolver(), key);
		} catch (Settings.SettingNotFoundException e) {
			Log.d(TAG, "get Int Secure SettingNotFoundException : " + e.toString());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Exceptions are not caught here and reach the caller.
	 */
	public static void putStringSecure(Context context, String key, String data) {

		Settings.Secure.putString(context.getContentResolver(), key, data);
	}

	public static String getStringSecure(Context context, String key) {
		String result;
		result = Settings.Secure.getString(context.getContentResolver(), key);

		return result;
	}

	/**
	 * <pre>
	 * 원하는 key에 해당하는 value 값을 Write
	 * </pre>
	 */
	public static void putInt(Context context, String key, int data) {
		// SDK_INT is widened to double for this check. The branch must stay the same as in getInt
		// so that reads find what was written.
		if (Build.VERSION.SDK_INT >= 6.0) {
			Settings.Secure.putInt(context.getContentResolver(), key, data);
		} else {
			Settings.System.putInt(context.getContentResolver(), key, data);
		}

	}

	/**
	 * <pre>
	 * 원하는 key에 해당하는 value 값을 Read
	 * </pre>
	 */
	public static int getInt(Context context, String key) {

		// A missing key also returns -1, so callers cannot tell it apart from a stored -1.
		int result = -1;

		try {
			if (Build.VERSION.SDK_INT >= 6.0) {
				result = Settings.Secure.getInt(context.getContentResolver(), key);
			} else {
				result = Settings.System.getInt(context.getContentResolver(), key);
			}// 하위버전
		} catch (Settings.SettingNotFoundException e) {
			Log.d(TAG, "get Int SettingNotFoundException : " + e.toString());
			e.printStackTrace();
		}

		return result;
	}

	public static int getInt(Context context, String key, int defaultValue) {

		// This value is always overwritten, and a missing key yields defaultValue.
		int result = -1;

		if (Build.VERSION.SDK_INT >= 6.0) {
			result = Settings.Secure.getInt(context.getContentResolver(), key, defaultValue);
		} else {
			result = Settings.System.getInt(context.getContentResolver(), key, defaultValue);
		}// 하위버전

		return result;
	}

	/**
	 * <pre>
	 * 원하는 key에 해당하는 value 값을 Write
	 * </pre>
	 */
	public static void putString(Context context, String key, String data) {

		// The branch must stay the same as in getString so that reads find the table that was
		// written.
		if (Build.VERSION.SDK_INT >= 6.0) {
			Settings.Secure.putString(context.getContentResolver(), key, data);
		} else {
			Settings.System.putString(context.getContentResolver(), key, data);
		}

	}

	/**
	 * <pre>
	 * 원하는 key에 해당하는 value 값을 Read
	 * </pre>
	 */
	public static String getString(Context context, String key) {
		// Null is returned when the key is missing from the selected table.
		String result = null;

		if (Build.VERSION.SDK_INT >= 6.0) {
			result = Settings.Secure.getString(context.getContentResolver(), key);
		} else {
			result = Settings.System.getString(context.getContentResolver(), key);
		}

		return result;

	}

}
