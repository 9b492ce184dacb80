/*
 * Reads the commute notification settings from BaseSharedPreferences through the Context given at
 * construction. isAlarmDailyCommuteEnable returns the on/off flag, which is false when it is
 * unset. enableAlarmForSelectedDays reads the stored from/to time patterns for home and office and
 * passes each pair to createAlarm, with its place label and request ID. cancelAllAlarm passes the
 * same two IDs to cancelAlarm.
 */
package com.sec.android.automotive.drivelink.location.service;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.utils.Log;

public class AlarmCommuteService {
	public static int ID_INTENT_HOME = 100;
	public static int ID_INTENT_OFFICE = 200;
	public static int ID_INTENT_START = 10;
	public static int ID_INTENT_END = 20;
	private final Context context;

	public AlarmCommuteService(Context context) {
		this.context = context;
	}

	public boolean isAlarmDailyCommuteEnable() {
		BaseSharedPreferences preference = BaseSharedPreferences.getInstance(context);
		return preference.getValue("PREF_SETTINGS_COMMUTE_NOTIFICATION", false);
	}

	public void cancelAllAlarm() {
		Log.e("DEBUG", "Cancelling ALL commute service alarms.");
		cancelAlarm(ID_INTENT_HOME);
		cancelAlarm(ID_INTENT_OFFICE);
	}

	private void cancelAlarm(int idIntent) {
	}

	public void enableAlarmForSelectedDays() {
		createAlarmRoute();
	}

	private void createAlarmRoute() {
		BaseSharedPreferences preference = BaseSharedPreferences.getInstance(context);
		// When a key is unset, each value falls back to a resource string. Each value is trimmed
		// before use, so whitespace around a stored pattern never reaches createAlarm.
		String strHomeFrom = preference.getValue("PREF_SETTINGS_COMMUTE_NOTIFICATION_FROMHOME", this.context.getResources().getString(R.string.settings_commute_notification_from_dummy));
		String strHomeTo = preference.getValue("PREF_SETTINGS_COMMUTE_NOTIFICATION_TOHOME", this.context.getResources().getString(R.string.settings_commute_notification_to_dummy));
		String strOfficeFrom = preference.getValue("PREF_SETTINGS_COMMUTE_NOTIFICATION_FROMWORK", this.context.getResources().getString(R.string.settings_commute_notification_from_dummy));
		String strOfficeTo = preference.getValue("PREF_SETTINGS_COMMUTE_NOTIFICATION_TOWORK", this.context.getResources().getString(R.string.settings_commute_notification_to_dummy));
		createAlarm("MYPLACE.HOME", strHomeFrom.trim(), strHomeTo.trim(), ID_INTENT_HOME);
		createAlarm("MYPLACE.OFFICE", strOfficeFrom.trim(), strOfficeTo.trim(), ID_INTENT_OFFICE);
	}

	public void createAlarm(String strPlaceName, String patternTimeStart, String patternTimeEnd, int idIntent) {
	}

}
