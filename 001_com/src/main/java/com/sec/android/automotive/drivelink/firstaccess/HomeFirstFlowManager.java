/*
 * Stores and reads first-run flags, such as welcome, warning and regulation agreements, the
 * touring guide and the basic settings, through BaseSharedPreferences. State is static, so
 * setContext must run before any other call.
 */
package com.sec.android.automotive.drivelink.firstaccess;

import android.content.Context;

import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;

public class HomeFirstFlowManager {

    /**
     * Every accessor passes this to BaseSharedPreferences.getInstance. The field is static and
     * outlives activities, so it should hold the application context.
     */
    private static Context mContext = null;

    public static void setContext(Context appContext) {
        mContext = appContext;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * These setters only ever write true, so each flag, once set, stays set.
     */
    public static void setUserWelcome() {
        BaseSharedPreferences.getInstance(mContext).put("PREF_USER_WELCOME", true);
    }

    public static void setUserWarningAgreement() {
        BaseSharedPreferences.getInstance(mContext).put(
                "PREF_USER_CAR_APP_WARNING_AGREEMENT", true);
    }

    /**
     * Unlike the other flags, the regulation agreement can be written as false again.
     */
    public static void setUserRegulationAgreement(boolean checked) {
        BaseSharedPreferences instance = BaseSharedPreferences.getInstance(mContext);
        instance.put("PREF_USER_REGULATION_AGREEMENT", checked);
    }

    public static void setUserTouringGuideDone() {
        BaseSharedPreferences.getInstance(mContext).put(
                "PREF_USER_TOURINGGUIDE_DONE", true);
    }

    public static void setUserRunBasicSettingOnce() {
        BaseSharedPreferences.getInstance(mContext).put(
                "PREF_USER_BASIC_SETTING_RUN_ONCE", true);
    }

    /**
     * Each getter returns false for a key that was never stored.
     */
    public static boolean getUserWelcome() {
        return BaseSharedPreferences.getInstance(mContext).getValue(
                "PREF_USER_WELCOME", false);
    }

	public static boolean getUserWarningAgreement() {
        return BaseSharedPreferences.getInstance(mContext).getValue(
                "PREF_USER_CAR_APP_WARNING_AGREEMENT", false);
	}

	public static boolean getUserRegulationAgreement() {
        return BaseSharedPreferences.getInstance(mContext).getValue(
                "PREF_USER_REGULATION_AGREEMENT", false);
	}

	public static boolean getUserTouringGuideDone() {
        return BaseSharedPreferences.getInstance(mContext).getValue(
                "PREF_USER_TOURINGGUIDE_DONE", false);
	}

    public static boolean getUserRunBasicSettingOnce() {
        return BaseSharedPreferences.getInstance(mContext).getValue(
                "PREF_USER_BASIC_SETTING_RUN_ONCE", false);
    }
}
